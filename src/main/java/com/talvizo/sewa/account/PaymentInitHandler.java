/*
 * On status 200, hands the order's price, oid and name from the answer to launchEsewa; a missing
 * field goes as empty text.
 */
package com.talvizo.sewa.account;

import org.json.JSONObject;

/** Answer to the eSewa payment init: the order the server made is paid in eSewa. */
class PaymentInitHandler extends ActionCallback<CouponActivity> {

    PaymentInitHandler(CouponActivity activity) {
        super(activity, activity.loader);
    }

    @Override
    void onSuccess(JSONObject json) {
        activity.launchEsewa(json.optString("price"), json.optString("oid"), json.optString("name"));
    }
}
