/*
 * Hands the submit tap to BuyNowActivity.submitOrder, which checks the fields and sends the order
 * itself.
 */
package com.talvizo.sewa.books;

import android.view.View;

/** The order form's submit button checks the fields and sends the order. */
public class SubmitClickListener implements View.OnClickListener {
    BuyNowActivity activity;

    public SubmitClickListener(BuyNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitOrder();
    }
}
