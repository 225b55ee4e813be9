// Stand-in for the eSewa SDK's ESewaPaymentActivity: there is no eSewa wallet here, so it finishes
// at once, unpaid (RESULT_CANCELED, no data). Test hook: setPaymentConfirmation(json) makes the
// next payment (one only) succeed instead: RESULT_OK with that JSON as the string extra
// "com.esewa.android.sdk.paymentConfirmation".
package com.esewa.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ESewaPaymentActivity extends Activity {

    private static final String EXTRA_PAYMENT_CONFIRMATION = "com.esewa.android.sdk.paymentConfirmation";

    private static String pendingConfirmation;

    // For tests only: the confirmation JSON that the next payment returns; null makes it unpaid.
    public static synchronized void setPaymentConfirmation(String json) {
        pendingConfirmation = json;
    }

    private static synchronized String takePaymentConfirmation() {
        String json = pendingConfirmation;
        pendingConfirmation = null;
        return json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String confirmation = takePaymentConfirmation();
        if (confirmation == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAYMENT_CONFIRMATION, confirmation));
        }
        finish();
    }
}
