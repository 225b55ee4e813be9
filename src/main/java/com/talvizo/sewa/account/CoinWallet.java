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
 * The user's coins: the balance, coupons and transactions last fetched from the server, kept in
 * the "wallet" pref so the screens read them at once, also offline.
 */
public class CoinWallet {

    static final String PREF_KEY = "wallet";

    Context context;
    Prefs prefs;

    public CoinWallet(Context context) {
        this.context = context.getApplicationContext();
        prefs = new Prefs(this.context);
    }

    public void reload() {
        reload(null);
    }

    /**
     * Fetches the wallet and keeps it; then, when given, the listener hears of the response.
     */
    public void reload(final ApiCallback listener) {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "wallet"));
        new ApiClient(context).post("wallet", data, new ApiCallback() {
            @Override
            public void onResponse(String tag, String response) {
                try {
                    if (new JSONObject(response).optInt("status_code") == 200)
                        prefs.putString(PREF_KEY, response);
                } catch (Exception e) {
                    // request failed, the kept wallet stays
                }
                if (listener != null)
                    listener.onResponse(tag, response);
            }
        });
    }

    JSONObject getWallet() {
        try {
            return new JSONObject(prefs.getString(PREF_KEY));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public int getBalance() {
        return getWallet().optInt("balance");
    }

    public List<JSONObject> getCoupons() {
        return toList(getWallet().optJSONArray("coupons"));
    }

    public List<JSONObject> getTransactions() {
        return toList(getWallet().optJSONArray("transactions"));
    }

    static List<JSONObject> toList(JSONArray rows) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.optJSONObject(i) != null)
                list.add(rows.optJSONObject(i));
        }
        return list;
    }
}
