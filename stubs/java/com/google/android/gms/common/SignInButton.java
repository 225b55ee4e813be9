// Stand-in for Google sign-in's SignInButton: a plain Button (usable in XML) labelled
// "Sign in with Google"; the app's own click listener starts the sign-in.
package com.google.android.gms.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("Sign in with Google");
        }
    }

    // There is one size only here.
    public void setSize(int size) {
    }
}
