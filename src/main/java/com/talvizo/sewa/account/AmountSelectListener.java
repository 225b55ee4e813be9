/*
 * Passes the position of the item picked in the amount dialog, 0 for the first, on to
 * requestPayment.
 */
package com.talvizo.sewa.account;

import android.content.DialogInterface;

/** The amount chosen in the eSewa dialog starts the payment. */
class AmountSelectListener implements DialogInterface.OnClickListener {

    CouponActivity activity;

    AmountSelectListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPayment(which);
    }
}
