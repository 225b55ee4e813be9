package com.talvizo.sewa.test;

import com.talvizo.sewa.account.CoinWallet;
import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the "subscribe" request. On status 200 the saved subscriptions and wallet are
 * reloaded and the questions open; 401 means the user is not logged in; any other status shows
 * the server's message.
 */
public class SubscribeCallback implements ApiCallback {

    ModelTestDetailActivity activity;

    public SubscribeCallback(ModelTestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        activity.loader.dismiss();
        try {
            JSONObject result = new JSONObject(response);
            int status = result.optInt("status_code");
            if (status == 200) {
                activity.subscriptionApi.reload();
                new CoinWallet(activity).reload();
                activity.openQuestions();
            } else if (status == 401)
                activity.redirectToLogin();
            else
                activity.showSnackbar(result.optString("message"));
        } catch (JSONException e) {
            activity.showSnackbar("Subscription failed. Please check your connection and try again.");
        }
    }
}
