package com.talvizo.sewa.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab of the profile screen (argument "tab", the index in ProfileActivity.tabTitles): the
 * profile, the subscriptions, the test results or the coin transactions, as kept on the device.
 */
public class ProfileTabFragment extends Fragment {

    static ProfileTabFragment newInstance(int tab) {
        ProfileTabFragment fragment = new ProfileTabFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_tab, container, false);
        List<Map<String, String>> rows = new ArrayList<>();
        String empty = "";

        switch (getArguments().getInt("tab")) {
            case 0:
                addProfileRows(rows);
                break;
            case 1:
                addSubscriptionRows(rows);
                empty = "No subscriptions yet";
                break;
            case 2:
                addAnalyticsRows(rows);
                empty = "No test results yet";
                break;
            case 3:
                addTransactionRows(rows);
                empty = "No transactions yet";
                break;
        }

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setEmptyView(view.findViewById(R.id.txt_empty));
        ((TextView) view.findViewById(R.id.txt_empty)).setText(empty);
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.profile_tab_row,
                new String[]{"title", "detail"}, new int[]{R.id.txt_title, R.id.txt_detail}));
        return view;
    }

    static void addRow(List<Map<String, String>> rows, String title, String detail) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("detail", detail);
        rows.add(row);
    }

    /** The fetched profile ("me"), or the session saved at login where it has no value. */
    void addProfileRows(List<Map<String, String>> rows) {
        Prefs prefs = new Prefs(getActivity());
        JSONObject me;
        try {
            me = new JSONObject(prefs.getString("me"));
        } catch (Exception e) {
            me = new JSONObject();
        }
        addRow(rows, "Name", me.optString("name", prefs.getString("name")));
        addRow(rows, "Username", me.optString("username", prefs.getString("username")));
        addRow(rows, "Email", me.optString("email", prefs.getString("email")));
        addRow(rows, "Phone", me.optString("phone", prefs.getString("phone")));
        addRow(rows, "Level", me.optString("user_level", prefs.getString("user_level")));
        addRow(rows, "Coins", String.valueOf(new CoinWallet(getActivity()).getBalance()));
    }

    void addSubscriptionRows(List<Map<String, String>> rows) {
        JSONArray subscriptions = new SubscriptionApi(getActivity()).getSubscriptions();
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject row = subscriptions.optJSONObject(i);
            if (row == null)
                continue;
            String price = row.optInt("price") == 0 ? "Free" : row.optInt("price") + " Coins";
            addRow(rows, row.optString("name"), price + " - " + AppUtils.formatDate(row.optString("created")));
        }
    }

    /** Results on the server first, then those saved offline and not posted yet. */
    void addAnalyticsRows(List<Map<String, String>> rows) {
        AnalyticsClient analytics = new AnalyticsClient(getActivity());
        addAnalyticsRows(rows, analytics.getRecords(), "");
        addAnalyticsRows(rows, analytics.getPendingRecords(), "\nNot synced yet");
    }

    static void addAnalyticsRows(List<Map<String, String>> rows, JSONArray records, String note) {
        for (int i = 0; i < records.length(); i++) {
            JSONObject row = records.optJSONObject(i);
            if (row == null)
                continue;
            // created is in Unix seconds, time_taken in seconds
            addRow(rows, row.optString("set_name"),
                    "Score " + row.optString("score") + " / " + row.optString("total_marks")
                            + "\nCorrect " + row.optString("correct_answer") + ", Wrong " + row.optString("wrong_answer")
                            + ", Time " + AppUtils.formatTime(row.optLong("time_taken") * 1000)
                            + "\n" + DateUtils.getRelativeTimeSpanString(row.optLong("created") * 1000) + note);
        }
    }

    void addTransactionRows(List<Map<String, String>> rows) {
        for (JSONObject row : new CoinWallet(getActivity()).getTransactions())
            addRow(rows, row.optString("title"), row.optString("amount") + " Coins - " + AppUtils.formatDate(row.optString("created")));
    }
}
