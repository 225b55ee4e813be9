// Stand-in for the eSewa SDK's ESewaPayment: one payment request.
package com.esewa.android.sdk.payments;

import java.io.Serializable;

public class ESewaPayment implements Serializable {

    private final String amount;
    private final String productId;
    private final String productName;
    private final String callbackUrl;

    public ESewaPayment(String amount, String productId, String productName, String callbackUrl) {
        this.amount = amount;
        this.productId = productId;
        this.productName = productName;
        this.callbackUrl = callbackUrl;
    }
}
