/*
 * When the user confirms, calls the detail activity's subscribe with "coin" for the shown model
 * test.
 */
package com.talvizo.sewa.test;

import android.content.DialogInterface;

/** "Confirm" of the subscribe dialog: subscribes, paying with coins. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    ModelTestDetailActivity activity;

    public ConfirmClickListener(ModelTestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.subscribe("coin");
    }
}
