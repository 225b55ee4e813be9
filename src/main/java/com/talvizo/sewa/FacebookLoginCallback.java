/*
 * Turns a Facebook SDK login result into a call to LoginActivity. On success it fills the
 * activity's photoUrl and requestParams and then calls sendLoginRequest, so those fields must
 * exist before the login starts. A cancel or an error only shows a message.
 */
package com.talvizo.sewa;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.talvizo.sewa.library.AppUtils;

import org.apache.http.message.BasicNameValuePair;

/** Ends a Facebook login: the user's id and token go with the login request. */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        String userId = result.getAccessToken().getUserId();
        activity.photoUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";
        // The pairs are appended to the activity's list, so they go out together with any params
        // already added there.
        activity.requestParams.add(new BasicNameValuePair("oauth", "facebook"));
        activity.requestParams.add(new BasicNameValuePair("oauth_id", userId));
        activity.requestParams.add(new BasicNameValuePair("access_token", result.getAccessToken().getToken()));

        // Without a connection the pairs stay in the list and no request is sent.
        if (AppUtils.isOnline(activity))
            activity.sendLoginRequest();
        else
            activity.showMessage("No internet connection");
    }

    @Override
    public void onCancel() {
        activity.showMessage("Facebook login cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        activity.showMessage("Unable to login with Facebook. Please try again.");
    }
}
