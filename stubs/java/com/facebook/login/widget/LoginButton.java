// Stand-in for the Facebook SDK's LoginButton: a plain Button (usable in XML) labelled
// "Log in with Facebook". A click starts, from the button's Activity, an Intent with action
// "com.facebook.LOGIN" that no app serves (string-list extra "permissions" holds the read
// permissions), for result with REQUEST_CODE; the Activity's CallbackManager.onActivityResult()
// then ends the login (see CallbackManager).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    public static final int REQUEST_CODE = 0xface;

    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final String EXTRA_PERMISSIONS = "permissions";

    private final ArrayList<String> readPermissions = new ArrayList<String>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions.clear();
        readPermissions.addAll(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    @Override
    public boolean performClick() {
        Activity activity = findActivity();
        if (activity == null) {
            Log.w("LoginButton", "Not in an Activity; cannot start the login");
        } else {
            Intent intent = new Intent(ACTION_LOGIN);
            intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(readPermissions));
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
        return super.performClick();
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
