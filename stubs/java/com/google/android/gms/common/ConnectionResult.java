// Stand-in for Google Play services' ConnectionResult: the error a failed connection reports. The
// stand-in GoogleApiClient never fails, so only a test makes one.
package com.google.android.gms.common;

public class ConnectionResult {

    private final String errorMessage;

    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
