/*
 * Builds a two-line list for one profile tab only from data already stored on the device. Tab 0
 * uses the profile and session keys plus the coin balance, tab 1 uses SubscriptionApi, tab 2 uses
 * AnalyticsClient's synced and pending results, and any other index uses CoinWallet's
 * transactions. Each view rebuild fills a fresh rows list through addRow and binds it with a
 * SimpleAdapter.
 */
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

/** One tab of the profile screen (argument "tab", an index of ProfileActivity.tabTitles). */
public class ProfileTabFragment extends Fragment {

    /**
     * Indexed by tab number. Tab 0 always adds six rows and so is never empty, which is why its
     * entry is blank.
     */
    static final String[] EMPTY_TEXTS = {"", "No subscriptions yet", "No test results yet", "No transactions yet"};
    /**
     * Recreated in every onCreateView, so a redraw never keeps rows from an earlier one.
     */
    List<Map<String, String>> rows;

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
        rows = new ArrayList<>();
        int tab = getArguments().getInt("tab");
        if (tab == 0) {
            // the fetched profile ("me"), or the session saved at login where it has no value
            Prefs prefs = new Prefs(getActivity());
            JSONObject me = AccountData.parseObject(prefs.getString("me"));
            String[] labels = {"Name", "Username", "Email", "Phone", "Level"};
            String[] keys = {"name", "username", "email", "phone", "user_level"};
            for (int i = 0; i < keys.length; i++)
                addRow(labels[i], me.optString(keys[i], prefs.getString(keys[i])));
            addRow("Coins", String.valueOf(new CoinWallet(getActivity()).getBalance()));
        } else if (tab == 1) {
            JSONArray subscriptions = new SubscriptionApi(getActivity()).getSubscriptions();
            for (int i = 0; i < subscriptions.length(); i++) {
                JSONObject row = subscriptions.optJSONObject(i);
                // A price of 0, or a missing one, reads Free, while 50 reads "50 Coins", followed
                // by the formatted created date.
                addRow(row.optString("name"), (row.optInt("price") == 0 ? "Free" : row.optInt("price") + " Coins")
                        + " - " + AppUtils.formatDate(row.optString("created")));
            }
        } else if (tab == 2) {
            AnalyticsClient analytics = new AnalyticsClient(getActivity());
            // Synced results come first. Pending ones follow with a note on their last line, and
            // reload removes them once the server has them.
            addAnalyticsRows(analytics.getRecords(), "");
            addAnalyticsRows(analytics.getPendingRecords(), "\nNot synced yet");
        } else {
            for (JSONObject row : new CoinWallet(getActivity()).getTransactions())
                addRow(row.optString("title"), row.optString("amount") + " Coins - " + AppUtils.formatDate(row.optString("created")));
        }

        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView emptyView = (TextView) view.findViewById(R.id.txt_empty);
        // Set as the empty view, this text takes the list's place whenever rows is empty.
        emptyView.setText(EMPTY_TEXTS[tab]);
        listView.setEmptyView(emptyView);
        // Each map's title goes to text1 and its detail to text2 of the platform's two-line item.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
        return view;
    }

    void addRow(String title, String detail) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("detail", detail);
        rows.add(row);
    }

    /** created is in Unix seconds, time_taken in seconds. */
    void addAnalyticsRows(JSONArray records, String note) {
        for (int i = 0; i < records.length(); i++) {
            JSONObject row = records.optJSONObject(i);
            // A time_taken of 90 becomes 90000 ms for formatTime. created is scaled to
            // milliseconds the same way before getRelativeTimeSpanString turns it into text
            // relative to now.
            addRow(row.optString("set_name"), "Score " + row.optString("score") + " / " + row.optString("total_marks")
                    + "\nCorrect " + row.optString("correct_answer") + ", Wrong " + row.optString("wrong_answer")
                    + ", Time " + AppUtils.formatTime(row.optLong("time_taken") * 1000)
                    + "\n" + DateUtils.getRelativeTimeSpanString(row.optLong("created") * 1000) + note);
        }
    }
}
