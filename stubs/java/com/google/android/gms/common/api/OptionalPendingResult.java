// Stand-in for Google Play services' OptionalPendingResult: always done.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {

    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        // Always true here; in Play services isDone() is false until a result is ready.
        return true;
    }

    public R get() {
        return result;
    }
}
