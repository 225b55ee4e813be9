/*
 * The success flag is fixed when the dialog is built, so each result needs its own listener. After
 * a failure the user stays on the form to correct it.
 */
package com.talvizo.sewa.books;

import android.content.DialogInterface;

/** OK on the order result dialog closes the form after a placed order, and keeps it open after a failure. */
public class DialogClickListener implements DialogInterface.OnClickListener {
    BuyNowActivity activity;
    boolean success;

    public DialogClickListener(BuyNowActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (success)
            activity.finish();
    }
}
