package com.talvizo.sewa.account;

import android.content.Context;

import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's model-test results: those the server holds (pref "analytics") and those saved
 * offline and not yet posted (pref "analytics_pending", flat records of the request fields).
 */
public class AnalyticsClient {

    static final String PREF_RECORDS = "analytics";
    static final String PREF_PENDING = "analytics_pending";

    Context context;
    Prefs prefs;

    public AnalyticsClient(Context context) {
        this.context = context.getApplicationContext();
        prefs = new Prefs(this.context);
    }

    /**
     * Fetches the results the server holds; pending records found among them (same set_id and
     * created) have been posted and are dropped.
     */
    public void reload() {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "analytics"));
        data.add(new BasicNameValuePair("type", "list"));
        new ApiClient(context).post("analytics", data, new ApiCallback() {
            @Override
            public void onResponse(String tag, String response) {
                JSONArray records;
                try {
                    records = new JSONArray(response);
                } catch (Exception e) {
                    return;
                }
                prefs.putString(PREF_RECORDS, records.toString());

                JSONArray pending = getPendingRecords();
                JSONArray left = new JSONArray();
                for (int i = 0; i < pending.length(); i++) {
                    if (!contains(records, pending.optJSONObject(i)))
                        left.put(pending.optJSONObject(i));
                }
                prefs.putString(PREF_PENDING, left.toString());
            }
        });
    }

    static boolean contains(JSONArray records, JSONObject record) {
        for (int i = 0; i < records.length(); i++) {
            JSONObject row = records.optJSONObject(i);
            if (row != null && row.optString("set_id").equals(record.optString("set_id"))
                    && row.optString("created").equals(record.optString("created")))
                return true;
        }
        return false;
    }

    JSONArray getRecords() {
        try {
            return new JSONArray(prefs.getString(PREF_RECORDS));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public JSONArray getPendingRecords() {
        try {
            return new JSONArray(prefs.getString(PREF_PENDING));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public void saveOffline(JSONObject record) {
        prefs.putString(PREF_PENDING, getPendingRecords().put(record).toString());
    }

    public void post(String tag, List<? extends NameValuePair> params, ApiCallback callback) {
        new ApiClient(context).post(tag, params, callback);
    }
}
