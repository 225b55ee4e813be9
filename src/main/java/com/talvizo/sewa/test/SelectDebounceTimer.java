package com.talvizo.sewa.test;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

/**
 * Started by JsInterface after a tap on an option. When it runs out it tells the interface's
 * callback (the question page) to redraw, on the UI thread: taps arrive on the WebView's bridge
 * thread.
 */
public class SelectDebounceTimer extends CountDownTimer implements Runnable {

    JsInterface owner;

    public SelectDebounceTimer(JsInterface owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // only the end matters
    }

    @Override
    public void onFinish() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        owner.onDataReceived.onResponse("select", "");
    }
}
