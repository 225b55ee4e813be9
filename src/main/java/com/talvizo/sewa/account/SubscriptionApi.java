/*
 * Keeps the subscription list fetched from the server in preferences and answers from that stored
 * copy, so isSubscribed works without a network call and reflects only the last successful reload.
 */
package com.talvizo.sewa.account;

import android.content.Context;

import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONArray;

/** The model-test sets the user subscribed to; subscription requests go through post(). */
public class SubscriptionApi extends AccountData {

    static final String PREF_KEY = "subscriptions";

    public SubscriptionApi(Context context) {
        super(context);
    }

    public void reload() {
        fetch("subscriptions", "list", new ApiCallback() {
            @Override
            public void onResponse(String tag, String response) {
                try {
                    // Parsing comes before saving, so only a JSON list is ever stored; reload
                    // reports nothing back to its caller.
                    prefs.putString(PREF_KEY, new JSONArray(response).toString());
                } catch (Exception e) {
                    // the kept list stays
                }
            }
        });
    }

    JSONArray getSubscriptions() {
        return getArray(PREF_KEY);
    }

    public boolean isSubscribed(String setId) {
        JSONArray rows = getSubscriptions();
        for (int i = 0; i < rows.length(); i++) {
            // Matches on the row's set_id text exactly, so the comparison is case-sensitive.
            if (rows.optJSONObject(i).optString("set_id").equals(setId))
                return true;
        }
        return false;
    }
}
