/*
 * Keeps two lists of model-test results in prefs. The server copy under analytics is replaced on
 * each reload, and local records under analytics_pending are appended by saveOffline. A reload
 * also drops from the pending list every record the server now has, matched on set_id and created,
 * so no result is listed twice.
 */
package com.talvizo.sewa.account;

import android.content.Context;

import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's model-test results: those on the server and those saved offline, not yet posted. */
public class AnalyticsClient extends AccountData {

    static final String PREF_RECORDS = "analytics";
    static final String PREF_PENDING = "analytics_pending";

    public AnalyticsClient(Context context) {
        super(context);
    }

    /** Fetches the server's results; pending ones among them (same set_id and created) are dropped. */
    public void reload() {
        fetch("analytics", "list", new ApiCallback() {
            @Override
            public void onResponse(String tag, String response) {
                JSONArray records;
                try {
                    records = new JSONArray(response);
                } catch (Exception e) {
                    // An answer that is not a JSON array leaves both lists as they were.
                    return;
                }
                prefs.putString(PREF_RECORDS, response);
                JSONArray pending = getPendingRecords(), left = new JSONArray();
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
            // Compares as strings, so a set_id sent as the number 5 matches one stored as "5".
            if (row.optString("set_id").equals(record.optString("set_id"))
                    && row.optString("created").equals(record.optString("created")))
                return true;
        }
        return false;
    }

    JSONArray getRecords() {
        return getArray(PREF_RECORDS);
    }

    public JSONArray getPendingRecords() {
        return getArray(PREF_PENDING);
    }

    /**
     * Each call reads the whole pending list, appends one record and writes everything back.
     */
    public void saveOffline(JSONObject record) {
        prefs.putString(PREF_PENDING, getPendingRecords().put(record).toString());
    }
}
