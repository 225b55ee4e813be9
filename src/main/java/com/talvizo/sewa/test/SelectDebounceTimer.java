/*
 * Waits out a countdown after an option tap, then posts itself to the main looper. There it
 * reports "select" to the owning JsInterface's callback, which redraws the question.
 */
package com.talvizo.sewa.test;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

/** After an option tap, redraws the question on the UI thread (taps come on the WebView's thread). */
public class SelectDebounceTimer extends CountDownTimer implements Runnable {

    JsInterface owner;

    public SelectDebounceTimer(JsInterface owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    /**
     * Only the end of the countdown matters, so ticks do nothing.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        owner.callback.onResponse("select", "");
    }
}
