// Stand-in for the Facebook SDK's LoginButton: a button whose click starts the login for a result.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    public static final int REQUEST_CODE = 0xface;

    private List<String> readPermissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    // No app serves "com.facebook.LOGIN": whoever plays the login screen (a test) answers it.
    @Override
    public boolean performClick() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // readPermissions stays null until setReadPermissions() is called, so a click before that
        // throws here, unlike the Facebook SDK, whose button logs in with default permissions.
        Intent intent = new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<String>(readPermissions));
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return super.performClick();
    }
}
