/*
 * Wraps one ProgressDialog per activity: show sets its texts and opens it once, and dismiss closes
 * it.
 */
package com.talvizo.sewa.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Progress dialog shown while a request runs.
 */
public class Loader {

    ProgressDialog dialog;

    public Loader(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        // Not cancelable, so BACK or a tap outside cannot close it; only dismiss can.
        dialog.setCancelable(false);
    }

    public void show() {
        show(null, "Loading");
    }

    public void show(String title, String message) {
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Calling show while the dialog is already showing only updates its texts.
        if (!dialog.isShowing())
            dialog.show();
    }

    public void showMessage(String message) {
        show(null, message);
    }

    public void dismiss() {
        try {
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            // the screen was closed meanwhile
        }
    }
}
