/*
 * Handles the server's answer to the login request. It parses the user object, copies its fields
 * into the activity's session, starts background reloads of coins, subscriptions and results, and
 * then replaces the login screen with the main screen. A parse failure or a status other than 200
 * stops before the session is touched.
 */
package com.talvizo.sewa;

import android.content.Intent;

import com.talvizo.sewa.account.AnalyticsClient;
import com.talvizo.sewa.account.CoinWallet;
import com.talvizo.sewa.account.SubscriptionApi;
import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONObject;

/** Ends a login: keeps the user in the session and opens the main screen's "logged" page. */
class LoginResponseCallback implements ApiCallback {

    LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        // Hidden first so the progress goes away on every path, including the failures below.
        activity.hideProgress();
        JSONObject user;
        try {
            user = new JSONObject(response);
        } catch (Exception e) {
            activity.showMessage("Unable to sign in. Please try again.");
            return;
        }
        if (user.optInt("status_code") != 200) {
            activity.showMessage(user.optString("message", "Unable to sign in. Please try again."));
            return;
        }

        // optString gives empty text for a missing key, so an absent field overwrites the older
        // session value with empty text.
        for (String key : new String[]{"token", "name", "email", "phone", "fb_id", "image", "username", "user_level", "notifo"})
            activity.session.putString(key, user.optString(key));
        activity.session.putInt("active", user.optInt("active"));
        // the same user object as the profile's "me"
        activity.session.putString("me", response);
        // the user's coins, subscriptions and results, for the screens that check them
        new CoinWallet(activity).reload();
        new SubscriptionApi(activity).reload();
        new AnalyticsClient(activity).reload();

        // The reloads are not awaited, so the main screen opens while they may still be running.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .putExtra("fragment", "logged")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
