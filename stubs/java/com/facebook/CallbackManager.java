// Stand-in for the Facebook SDK's CallbackManager. A LoginButton registers its callback here under
// its request code; the Activity passes its results to onActivityResult(), which ends the login
// from the result Intent that answered the LoginButton's unserved "com.facebook.LOGIN" Intent:
// - RESULT_CANCELED, or no Intent: onCancel()
// - otherwise the Intent's string extras "user_id" and "token" (both required, non-empty) give
//   onSuccess() a LoginResult; if either is missing, onError().
// Results for request codes with no registered callback are left alone (returns false).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.facebook.login.LoginResult;

public final class CallbackManager {

    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TOKEN = "token";

    private final SparseArray<FacebookCallback<LoginResult>> callbacks =
            new SparseArray<FacebookCallback<LoginResult>>();

    private CallbackManager() {
    }

    public static final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(int requestCode, FacebookCallback<LoginResult> callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
            return true;
        }
        String userId = data.getStringExtra(EXTRA_USER_ID);
        String token = data.getStringExtra(EXTRA_TOKEN);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            callback.onError(new FacebookException("The login result has no user"));
            return true;
        }
        callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
        return true;
    }
}
