/*
 * Base for the account classes. Each subclass posts a request through ApiClient with fetch or
 * post, and reads stored answers back from prefs with getArray or parseObject, so readers never
 * wait on the network.
 */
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

/** The user's account on the server; the data fetched is kept in prefs, to be read at once, also offline. */
class AccountData {

    Context context;
    Prefs prefs;

    AccountData(Context context) {
        // The application context is kept, so an instance that outlives a screen does not hold on
        // to that screen.
        this.context = context.getApplicationContext();
        prefs = new Prefs(this.context);
    }

    /** Posts the action (also its tag) with the type, when given. */
    void fetch(String action, String type, ApiCallback callback) {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", action));
        if (type != null)
            data.add(new BasicNameValuePair("type", type));
        // The action doubles as the tag, so a shared callback can tell answers apart, as
        // CouponApplyHandler does with wallet.
        post(action, data, callback);
    }

    /**
     * A missing or unreadable value gives an empty array rather than an exception, so callers can
     * loop without checks.
     */
    JSONArray getArray(String key) {
        try {
            return new JSONArray(prefs.getString(key));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /** The object in json, or an empty one (as for the "" of a failed request). */
    static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void post(String tag, List<? extends NameValuePair> params, ApiCallback callback) {
        new ApiClient(context).post(tag, params, callback);
    }
}
