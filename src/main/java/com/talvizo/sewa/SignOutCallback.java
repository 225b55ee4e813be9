/*
 * Only writes the sign-out status to the debug log; the activity passed in is not kept.
 */
package com.talvizo.sewa;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.talvizo.sewa.library.Logger;

/** Logs the end of the Google sign-out that follows a sign-in. */
class SignOutCallback implements ResultCallback<Status> {

    SignOutCallback(LoginActivity activity) {
    }

    @Override
    public void onResult(Status status) {
        Logger.debug("LoginActivity :: google sign out = " + status.isSuccess());
    }
}
