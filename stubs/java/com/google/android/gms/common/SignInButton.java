// Stand-in for Google sign-in's SignInButton: a plain Button labelled "Sign in with Google".
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in with Google");
    }

    /**
     * Size is ignored; the SDK button resizes.
     */
    public void setSize(int size) {
    }
}
