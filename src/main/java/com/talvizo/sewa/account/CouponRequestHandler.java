/*
 * Uses ActionCallback unchanged, so nothing runs on success beyond the message.
 */
package com.talvizo.sewa.account;

/** Answer to a coupon request: the server's message. */
class CouponRequestHandler extends ActionCallback<CouponActivity> {

    CouponRequestHandler(CouponActivity activity) {
        super(activity, activity.loader);
    }
}
