/*
 * Caches the wallet answer under one prefs key, and the getters read balance, coupons and
 * transactions from that cached JSON. They show the last good answer even offline, and give 0 or
 * empty lists before the first one.
 */
package com.talvizo.sewa.account;

import android.content.Context;

import com.talvizo.sewa.datamanager.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's coins: balance, coupons and transactions. */
public class CoinWallet extends AccountData {

    static final String PREF_KEY = "wallet";

    public CoinWallet(Context context) {
        super(context);
    }

    public void reload() {
        reload(null);
    }

    /** Fetches and keeps the wallet, then passes the response to the listener, when given. */
    public void reload(final ApiCallback listener) {
        fetch("wallet", null, new ApiCallback() {
            @Override
            public void onResponse(String tag, String response) {
                // Only a status-200 answer replaces the cache, so a failed one keeps the previous
                // wallet.
                if (parseObject(response).optInt("status_code") == 200)
                    prefs.putString(PREF_KEY, response);
                // The listener gets every answer, failed ones included, with the tag wallet.
                if (listener != null)
                    listener.onResponse(tag, response);
            }
        });
    }

    public int getBalance() {
        return parseObject(prefs.getString(PREF_KEY)).optInt("balance");
    }

    public List<JSONObject> getCoupons() {
        return getList("coupons");
    }

    public List<JSONObject> getTransactions() {
        return getList("transactions");
    }

    List<JSONObject> getList(String name) {
        JSONArray rows = parseObject(prefs.getString(PREF_KEY)).optJSONArray(name);
        List<JSONObject> list = new ArrayList<>();
        // A missing array gives an empty list, and an entry that is not an object adds null.
        for (int i = 0; rows != null && i < rows.length(); i++)
            list.add(rows.optJSONObject(i));
        return list;
    }
}
