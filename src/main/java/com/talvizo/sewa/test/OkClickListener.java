/*
 * Sends the user to the coupon screen to get coins for the current model test, passing where the
 * request came from and the test's title and price.
 */
package com.talvizo.sewa.test;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvizo.sewa.account.CouponActivity;

/** "OK" of the insufficient-balance dialog: opens the coin page. */
public class OkClickListener implements DialogInterface.OnClickListener {

    ModelTestDetailActivity activity;

    public OkClickListener(ModelTestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Started for a result with request code 101, so the detail activity can act when the user
        // returns. The price is sent as a string.
        activity.startActivityForResult(new Intent(activity, CouponActivity.class)
                .putExtra("src", "model_test")
                .putExtra("name", activity.test.title)
                .putExtra("price", String.valueOf(activity.test.price)), 101);
    }
}
