/*
 * Runs twice per applied coupon. The first run handles the coupon answer, whose success reloads
 * the wallet with this same handler; the second handles the wallet answer, told apart by its tag.
 */
package com.talvizo.sewa.account;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

/** Answer to a coupon code: reloads the wallet, then returns RESULT_OK when paying for an item. */
class CouponApplyHandler extends ActionCallback<CouponActivity> {

    CouponApplyHandler(CouponActivity activity) {
        super(activity, activity.loader);
    }

    @Override
    public void onResponse(String tag, String response) {
        // the reloaded wallet answers here too
        if (!"wallet".equals(tag))
            super.onResponse(tag, response);
        else if (!TextUtils.isEmpty(activity.source)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    void onSuccess(JSONObject json) {
        activity.coupons.reload(this);
    }
}
