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

/**
 * The model-test sets the user subscribed to, last fetched from the server and kept in the
 * "subscriptions" pref; subscription requests go to the server through post().
 */
public class SubscriptionApi {

    static final String PREF_KEY = "subscriptions";

    Context context;
    Prefs prefs;

    public SubscriptionApi(Context context) {
        this.context = context.getApplicationContext();
        prefs = new Prefs(this.context);
    }

    public void reload() {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "subscriptions"));
        data.add(new BasicNameValuePair("type", "list"));
        new ApiClient(context).post("subscriptions", data, new ApiCallback() {
            @Override
            public void onResponse(String tag, String response) {
                try {
                    prefs.putString(PREF_KEY, new JSONArray(response).toString());
                } catch (Exception e) {
                    // request failed, the kept list stays
                }
            }
        });
    }

    JSONArray getSubscriptions() {
        try {
            return new JSONArray(prefs.getString(PREF_KEY));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public boolean isSubscribed(String setId) {
        JSONArray rows = getSubscriptions();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i) != null && rows.optJSONObject(i).optString("set_id").equals(setId))
                return true;
        }
        return false;
    }

    public void post(String tag, List<? extends NameValuePair> params, ApiCallback callback) {
        new ApiClient(context).post(tag, params, callback);
    }
}
