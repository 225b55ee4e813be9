package com.talvizo.sewa.account;

import android.app.Activity;
import android.text.TextUtils;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.MessageHelper;

import org.json.JSONObject;

/**
 * Answer to a coupon code: shows the server's message; on success reloads the wallet and then,
 * when the screen was opened to pay for an item ("src"), returns RESULT_OK.
 */
class CouponApplyHandler implements ApiCallback {

    CouponActivity activity;

    CouponApplyHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        // the wallet is reloaded, so the caller reads the new balance
        if ("wallet".equals(tag)) {
            if (!TextUtils.isEmpty(activity.source)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            return;
        }

        activity.loader.dismiss();

        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            MessageHelper.show(activity.findViewById(R.id.global_layout), "Unable to connect. Please try again.");
            return;
        }
        MessageHelper.show(activity.findViewById(R.id.global_layout), json.optString("message"));
        if (json.optInt("status_code") == 200)
            activity.coupons.reload(this);
    }
}
