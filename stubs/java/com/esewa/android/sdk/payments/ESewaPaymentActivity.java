// Stand-in for the eSewa SDK's ESewaPaymentActivity: no wallet, so it finishes unpaid.
package com.esewa.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ESewaPaymentActivity extends Activity {

    private static String paymentConfirmation;

    // Test hook: the next payment (one only) succeeds with this confirmation JSON.
    public static void setPaymentConfirmation(String json) {
        paymentConfirmation = json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No payment screen, unlike the SDK; unqueued, it finishes as RESULT_CANCELED.
        if (paymentConfirmation != null) {
            setResult(RESULT_OK, new Intent().putExtra("com.esewa.android.sdk.paymentConfirmation", paymentConfirmation));
            paymentConfirmation = null;
        }
        finish();
    }
}
