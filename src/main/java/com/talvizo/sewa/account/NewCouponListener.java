/*
 * Opens CouponActivity's coupon request dialog on click, keeping no state besides the activity.
 */
package com.talvizo.sewa.account;

import android.view.View;

/** The new-coupon button: opens the coupon request dialog. */
class NewCouponListener implements View.OnClickListener {

    CouponActivity activity;

    NewCouponListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRequestCouponDialog();
    }
}
