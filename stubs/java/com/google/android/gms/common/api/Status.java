// Stand-in for Google Play services' Status: the stand-in's calls (here only sign-out) always succeed.
package com.google.android.gms.common.api;

public class Status {

    public boolean isSuccess() {
        // Always true here; a real Status is true only for success codes.
        return true;
    }
}
