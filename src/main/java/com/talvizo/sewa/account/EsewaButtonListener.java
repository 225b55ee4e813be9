/*
 * Opens CouponActivity's amount dialog on click; the payment starts only once an amount is picked
 * there.
 */
package com.talvizo.sewa.account;

import android.view.View;

/** The eSewa button: asks for the amount to pay. */
class EsewaButtonListener implements View.OnClickListener {

    CouponActivity activity;

    EsewaButtonListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAmountDialog();
    }
}
