package com.talvizo.sewa;

import android.content.Intent;

import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.library.Logger;

import org.json.JSONObject;

/**
 * Ends a login: saves the user the server answered into the session and opens the main screen on
 * its "logged" page, or shows the server's message when the login was refused.
 */
class LoginResponseCallback implements ApiCallback {

    LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        activity.hideProgress();
        Logger.debug("LoginActivity :: login response = " + response);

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

        activity.session.putString("token", user.optString("token"));
        activity.session.putString("name", user.optString("name"));
        activity.session.putString("email", user.optString("email"));
        activity.session.putString("phone", user.optString("phone"));
        activity.session.putString("fb_id", user.optString("fb_id"));
        activity.session.putString("image", user.optString("image"));
        activity.session.putInt("active", user.optInt("active"));
        // the login answers the same user object as the "me" request of the profile screen
        activity.session.putString("me", response);
        activity.session.putString("username", user.optString("username"));
        activity.session.putString("user_level", user.optString("user_level"));
        activity.session.putString("notifo", user.optString("notifo"));

        activity.startActivity(new Intent(activity, MainActivity.class)
                .putExtra("fragment", "logged")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
