/*
 * Forwards a tap on the coupon Submit button to the activity, which reads the entered code and
 * applies it itself.
 */
package com.talvizo.sewa.account;

import android.view.View;

/** The coupon code's Submit button: applies the code entered. */
class SubmitCouponListener implements View.OnClickListener {

    CouponActivity activity;

    SubmitCouponListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyCoupon();
    }
}
