package com.talvizo.sewa.account;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.MessageHelper;

import org.json.JSONObject;

/**
 * Answer to the eSewa payment init: the order the server made (price, order id "oid", name) is
 * paid in eSewa; a refused init shows the server's message.
 */
class PaymentInitHandler implements ApiCallback {

    CouponActivity activity;

    PaymentInitHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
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
            activity.launchEsewa(json.optString("price"), json.optString("oid"), json.optString("name"));
    }
}
