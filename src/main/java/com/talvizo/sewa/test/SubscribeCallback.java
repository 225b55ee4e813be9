/*
 * Handles the reply to a subscribe request for ModelTestDetailActivity and always dismisses its
 * loader before reading the JSON. Status 200 reloads the subscription list and the coin balance,
 * then opens the questions; status 401 sends the user to login.
 */
package com.talvizo.sewa.test;

import com.talvizo.sewa.account.CoinWallet;
import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONObject;

/** Reply to "subscribe": opens the questions, the login or the server's message. */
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
            // A missing status_code reads as 0 and so takes the message branch.
            int status = result.optInt("status_code");
            if (status == 200) {
                activity.subscriptionApi.reload();
                new CoinWallet(activity).reload();
                activity.openQuestions();
            } else if (status == 401)
                activity.redirectToLogin();
            else
                activity.showSnackbar(result.optString("message"));
        } catch (Exception e) {
            // Reached when the reply cannot be read as a JSON object.
            activity.showSnackbar("Subscription failed. Please check your connection and try again.");
        }
    }
}
