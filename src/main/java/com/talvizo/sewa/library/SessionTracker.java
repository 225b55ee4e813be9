/*
 * Measures one visit. startSession stamps the time and sends a start event, and endSession sends
 * an end event with the elapsed whole seconds, then clears the stamp.
 */
package com.talvizo.sewa.library;

import android.app.Activity;

/**
 * Tracks a visit that came through a link or the widget, from its start to its end.
 */
public class SessionTracker {

    Activity activity;
    /**
     * Zero means no session is running.
     */
    long startTime = 0;

    public SessionTracker(Activity activity) {
        this.activity = activity;
    }

    public void startSession() {
        startTime = System.currentTimeMillis();
        Logger.trackEvent(activity, "session", "start", activity.getClass().getSimpleName());
    }

    /** Ends the started session; with none started it does nothing. */
    public void endSession() {
        if (startTime == 0)
            return;
        // A session from 10000 ms to 72500 ms reports "62s", because integer division drops the
        // remaining half second.
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        Logger.trackEvent(activity, "session", "end", activity.getClass().getSimpleName() + " " + seconds + "s");
        // Clearing the stamp makes a second endSession call do nothing.
        startTime = 0;
    }
}
