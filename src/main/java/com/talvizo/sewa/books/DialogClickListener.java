package com.talvizo.sewa.books;

import android.content.DialogInterface;

/**
 * OK on the order result dialog: after a placed order the form closes; after a failure it stays
 * open so the order can be sent again.
 */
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
