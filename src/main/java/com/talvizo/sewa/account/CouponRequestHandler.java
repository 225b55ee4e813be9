package com.talvizo.sewa.account;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.MessageHelper;

import org.json.JSONObject;

/**
 * Answer to a coupon request: the server's message.
 */
class CouponRequestHandler implements ApiCallback {

    CouponActivity activity;

    CouponRequestHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        activity.loader.dismiss();
        try {
            MessageHelper.show(activity.findViewById(R.id.global_layout), new JSONObject(response).optString("message"));
        } catch (Exception e) {
            MessageHelper.show(activity.findViewById(R.id.global_layout), "Unable to connect. Please try again.");
        }
    }
}
