/*
 * Opens CouponActivity's voucher dialog on click, keeping no state besides the activity.
 */
package com.talvizo.sewa.account;

import android.view.View;

/** The bank button: opens the bank voucher form. */
class BankButtonListener implements View.OnClickListener {

    CouponActivity activity;

    BankButtonListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showVoucherDialog();
    }
}
