/*
 * Reuses the coupon flow, so a confirmed payment reloads the wallet and may close the screen; only
 * the parse-failure message differs.
 */
package com.talvizo.sewa.account;

/** Answer to the commit of a paid eSewa order: handled like an applied coupon. */
class PaymentCommitHandler extends CouponApplyHandler {

    PaymentCommitHandler(CouponActivity activity) {
        super(activity);
        failureMessage = "Unable to confirm the payment. Please try again.";
    }
}
