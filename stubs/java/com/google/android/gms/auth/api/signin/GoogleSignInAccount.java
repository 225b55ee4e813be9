// Stand-in for Google sign-in's GoogleSignInAccount: read from the sign-in result Intent's extras.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {

    private final Intent data;

    GoogleSignInAccount(Intent data) {
        this.data = data;
    }

    public String getId() {
        return data.getStringExtra("id");
    }

    public String getDisplayName() {
        return data.getStringExtra("name");
    }

    /**
     * The real getEmail() is null without requestEmail(); this stub ignores the sign-in options.
     */
    public String getEmail() {
        return data.getStringExtra("email");
    }

    public Uri getPhotoUrl() {
        String photo = data.getStringExtra("photo");
        return photo == null ? null : Uri.parse(photo);
    }
}
