/*
 * Calls requestCoupon on any click it receives and ignores which, so it suits only a single
 * confirming button.
 */
package com.talvizo.sewa.account;

import android.content.DialogInterface;

/** "Request Order" of the coupon request dialog: asks the server for a coupon. */
class RequestOrderListener implements DialogInterface.OnClickListener {

    CouponActivity activity;

    RequestOrderListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCoupon();
    }
}
