/*
 * Signs a user in with Google and posts their profile and device details to the app's "login"
 * endpoint. onCreate builds the Google client and the Facebook button; onStart tries a silent
 * Google sign-in, and the sign-in button starts the interactive flow, whose result returns through
 * onActivityResult. Both paths end in handleSignInResult, which appends name, provider, id and
 * email to the shared requestParams list; sendLoginRequest then appends device fields and posts
 * the whole list with LoginResponseCallback. requestParams and session are created in onCreate, so
 * results must not arrive before it.
 */
package com.talvizo.sewa;

import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * photoUrl is filled by handleSignInResult and read later by sendLoginRequest; it stays empty
     * when the account has no photo.
     */
    String photoUrl = "", email = "";
    ArrayList requestParams;
    Prefs session;
    private CallbackManager callbackManager;
    private GoogleApiClient googleApiClient;
    private ProgressDialog progressDialog;

    /**
     * Returns "0" when the secure settings lookup throws, so the deviceID parameter always has a
     * value.
     */
    private String getAndroidId(Context cntx) {
        String androidId = "0";
        try {
            androidId = Settings.Secure.getString(cntx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    final void showProgress() {
        // The dialog is created once and reused, so repeated calls from onStart and
        // sendLoginRequest show the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading");
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }


    void handleSignInResult(GoogleSignInResult result) {

        Log.d("LoginActivity", "handleSignInResult:" + result.isSuccess());

        // A failed result is only logged; the user gets no message and nothing is sent.
        if (result.isSuccess()) {
            try {
                GoogleSignInAccount acct = result.getSignInAccount();
                Logger.info(
                        "login, name = " + acct.getDisplayName()
                                + " email = " + acct.getEmail()
                                + " token = " + acct.getId()
                );

                // Get Google photo url
                photoUrl = (acct.getPhotoUrl() == null) ? ""
                        : acct.getPhotoUrl().toString();
                Logger.debug("LoginActivity :: Google photourl = " + photoUrl);


                // add user details to requestParams
                requestParams.add(new BasicNameValuePair("name", acct.getDisplayName()));
                requestParams.add(new BasicNameValuePair("oauth", "google"));
                requestParams.add(new BasicNameValuePair("oauth_id", acct.getId()));

                email = acct.getEmail();
                // fall back to the display name when no usable email is available
                if (!Logger.isValidEmail(email) || email.isEmpty()) {
                    email = acct.getDisplayName();
                    Logger.info(
                            "loginFragment, email = " + email);
                }
                requestParams.add(new BasicNameValuePair("email", email));


                // When offline, no request is sent and the user is not told, but the Google
                // sign-out below still runs.
                if (AppUtils.isOnline(getApplicationContext()))
                    sendLoginRequest();

                // Signing out straight after collecting the details means a later silentSignIn in
                // onStart will not find this account cached.
                signOutGoogle();
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("Unable to sign in. Please try again.");
            }

        }
    }

    private String getDeviceEmail(Context cntx) {
        // The default is kept when the device has no Google account, because indexing the empty
        // array throws and is caught.
        String email = "noemail@app.example";

        try {
            email = AccountManager.get(cntx).getAccountsByType("com.google")[0].name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return email;
    }

    final void hideProgress() {
        // Checking isShowing lets this be called safely before showProgress has run or after the
        // dialog is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        showMessage(connectionResult.getErrorMessage());
    }

    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The request code must match the check in onActivityResult, or the sign-in result is
        // never handled.
        startActivityForResult(signInIntent, 9001);
    }

    private void signOutGoogle() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new SignOutCallback(this)
        );
    }

    private String getDeviceName() {
        String manufacturer = "";

        try {
            // For a manufacturer "samsung" and model "X1" this gives "SAMSUNG (X1)"; any exception
            // leaves an empty string.
            manufacturer = Build.MANUFACTURER.toUpperCase() + " (" + Build.MODEL + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return manufacturer;
    }

    final void sendLoginRequest() {

        // These fields are appended after the account fields from handleSignInResult, so the
        // posted list holds both.
        requestParams.add(new BasicNameValuePair("action", "user"));

        requestParams.add(new BasicNameValuePair("type", "login"));
        // device's gmail email
        requestParams.add(new BasicNameValuePair("deviceEmail", getDeviceEmail(this)));
        // google image
        requestParams.add(new BasicNameValuePair("img", photoUrl));

        Logger.debug(
                "LoginActivity, firebaseToken = "
                        + FirebaseInstanceId.getInstance().getToken()
        );

        // The Firebase token can still be empty at this point, so the firebase_token field is
        // added only when a token is present.
        if (!TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken())) {
            Logger.debug(
                    "LoginActivity, firebaseToken = "
                            + FirebaseInstanceId.getInstance().getToken()
            );

            requestParams.add(
                    new BasicNameValuePair(
                            "firebase_token",
                            FirebaseInstanceId.getInstance().getToken()
                    )
            );
        }

        // deviceId = the android device id
        requestParams.add(
                new BasicNameValuePair(
                        "deviceID",
                        getAndroidId(this)
                )
        );

        requestParams.add(
                new BasicNameValuePair("deviceName", getDeviceName())
        );


        Logger.debug("Parameters user = " + requestParams);

        // The progress dialog stays open until something calls hideProgress, because no callback
        // in this class dismisses it.
        showProgress();
        new ApiClient(this).post("login", requestParams,
                new LoginResponseCallback(this)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook CallbackManager so the Facebook login button
        // receives its own result; only request code 9001 is treated as a Google sign-in.
        callbackManager.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 9001) {
            handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.sign_in_button:
                startGoogleSignIn();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize FB SDK
        try {
            FacebookSdk.sdkInitialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_login);

        // setup activity elements
        getSupportActionBar().setTitle("Login page");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Facebook button reports to FacebookLoginCallback through callbackManager, which
        // depends on onActivityResult forwarding results to it.
        final com.facebook.login.widget.LoginButton loginButton = (com.facebook.login.widget.LoginButton) findViewById(R.id.fb_login);

        session = new Prefs(this);
        requestParams = new ArrayList();


        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        SignInButton signInButton = (SignInButton) findViewById(R.id.sign_in_button);

        signInButton.setSize(SignInButton.SIZE_STANDARD);
        signInButton.setOnClickListener(this);

        // Callback registration
        loginButton.setReadPermissions(Arrays.asList(
                "email"
        ));

        // callbackManager must exist before any activity result comes in, because onActivityResult
        // calls it without a null check.
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }


    @Override
    public void onStart() {
        super.onStart();

        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);

        // A cached Google session is handled at once; otherwise the progress dialog is shown and
        // SilentSignInCallback receives the result later.
        if (opr.isDone()) {
            Log.d("LoginActivity", "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            showProgress();
            opr.setResultCallback(
                    new SilentSignInCallback(this)
            );

        }
    }
}
