// Stand-in for Google Analytics' GoogleAnalytics: one instance per process that hands out
// Trackers; nothing is queued or dispatched, hits are only logged (see Tracker).
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    // Hits are logged as they are sent, so there is no queue to dispatch.
    public void setLocalDispatchPeriod(int seconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
