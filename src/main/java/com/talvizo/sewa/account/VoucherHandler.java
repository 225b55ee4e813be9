/*
 * Reuses ActionCallback's handling with the activity's loader and adds nothing of its own.
 */
package com.talvizo.sewa.account;

/** Answer to a bank voucher: the server's message. */
class VoucherHandler extends ActionCallback<CouponActivity> {

    VoucherHandler(CouponActivity activity) {
        super(activity, activity.loader);
    }
}
