// Stand-in for Google sign-in's GoogleSignInApi. There is no Google account service here:
// - getSignInIntent() is an Intent with action "com.google.android.gms.auth.GOOGLE_SIGN_IN" that no
//   app serves; whoever plays the sign-in screen (a test) answers it with a result Intent.
// - getSignInResultFromIntent() reads the account from that result Intent's string extras:
//     "id"    the account id (required)
//     "email" the account email (required)
//     "name"  the display name (optional)
//     "photo" the photo URL (optional)
//   A null Intent, or one without a non-empty "id" and "email", gives an unsuccessful result.
// - silentSignIn() is done at once and unsuccessful (no account is remembered).
// - signOut() reports a successful Status to its callback at once.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_PHOTO = "photo";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null);
        }
        String id = data.getStringExtra(EXTRA_ID);
        String email = data.getStringExtra(EXTRA_EMAIL);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(email)) {
            return new GoogleSignInResult(null);
        }
        String photo = data.getStringExtra(EXTRA_PHOTO);
        Uri photoUrl = TextUtils.isEmpty(photo) ? null : Uri.parse(photo);
        return new GoogleSignInResult(
                new GoogleSignInAccount(id, data.getStringExtra(EXTRA_NAME), email, photoUrl));
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<GoogleSignInResult>(new GoogleSignInResult(null));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(true));
    }
}
