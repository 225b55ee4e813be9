package com.talvizo.sewa;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;

import org.apache.http.message.BasicNameValuePair;

/**
 * Ends a Facebook login: the user's id and access token go with the login request, so the
 * server reads the name and email of the profile; its picture is the user's Graph picture.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        String userId = result.getAccessToken().getUserId();
        Logger.info("login, facebook id = " + userId);

        activity.photoUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";

        activity.requestParams.add(new BasicNameValuePair("oauth", "facebook"));
        activity.requestParams.add(new BasicNameValuePair("oauth_id", userId));
        activity.requestParams.add(new BasicNameValuePair("access_token", result.getAccessToken().getToken()));

        if (AppUtils.isOnline(activity.getApplicationContext()))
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
        Logger.debug("LoginActivity :: facebook error = " + error.getMessage());
        activity.showMessage("Unable to login with Facebook. Please try again.");
    }
}
