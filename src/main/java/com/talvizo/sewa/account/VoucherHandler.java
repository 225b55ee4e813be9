package com.talvizo.sewa.account;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.MessageHelper;

import org.json.JSONObject;

/**
 * Answer to a bank voucher: the server's message (the coins come once the voucher is checked).
 */
class VoucherHandler implements ApiCallback {

    CouponActivity activity;

    VoucherHandler(CouponActivity activity) {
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
