/*
 * Reads the bank voucher dialog's fields when its button is pressed and hands them to the
 * activity.
 */
package com.talvizo.sewa.account;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

/** Submit of the bank voucher form. */
class VoucherSubmitListener implements DialogInterface.OnClickListener {

    CouponActivity activity;
    EditText voucherInput;
    Spinner banks;
    Spinner amounts;

    VoucherSubmitListener(CouponActivity activity, EditText voucherInput, Spinner banks, Spinner amounts) {
        this.activity = activity;
        this.voucherInput = voucherInput;
        this.banks = banks;
        this.amounts = amounts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The amount goes as its index in the spinner, not as its text. The bank goes as the
        // selected item cast to String, so the bank spinner must hold Strings.
        activity.submitVoucher((String) banks.getSelectedItem(), amounts.getSelectedItemPosition(), voucherInput.getText().toString());
    }
}
