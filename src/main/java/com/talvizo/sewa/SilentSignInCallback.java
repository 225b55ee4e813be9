/*
 * Receives a silent Google sign-in that did not finish at once. It hides the progress shown while
 * waiting and hands the result to the activity's handleSignInResult.
 */
package com.talvizo.sewa;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;

/** The late answer of the silent Google sign-in. */
class SilentSignInCallback implements ResultCallback<GoogleSignInResult> {

    LoginActivity activity;

    SilentSignInCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GoogleSignInResult result) {
        activity.hideProgress();
        activity.handleSignInResult(result);
    }
}
