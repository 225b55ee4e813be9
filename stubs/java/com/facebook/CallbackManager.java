// Stand-in for the Facebook SDK's CallbackManager: ends a LoginButton's login from its result Intent.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.login.LoginResult;

public class CallbackManager {

    private int requestCode;
    private FacebookCallback<LoginResult> callback;

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Keeps one request code and callback, so a later call replaces it; the SDK's manager keeps
     * one per code.
     */
    public void registerCallback(int requestCode, FacebookCallback<LoginResult> callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    // The result Intent's string extras "user_id" and "token" (both required) make the login.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
        } else if (TextUtils.isEmpty(data.getStringExtra("user_id")) || TextUtils.isEmpty(data.getStringExtra("token"))) {
            callback.onError(new FacebookException("The login result has no user"));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"))));
        }
        return true;
    }
}
