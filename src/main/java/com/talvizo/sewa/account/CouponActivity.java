/*
 * Runs the "get coins" screen, where coins come from an eSewa payment, a bank voucher or a coupon
 * code, with the options shown or hidden by feature flags saved in Prefs. Each action builds form
 * pairs, shows the shared Loader and posts through the shared ApiClient, and the response goes to
 * a handler object. The eSewa path has three steps: requestPayment sends an "init" request,
 * launchEsewa opens the SDK screen with request code 500, and onActivityResult reads the
 * confirmation and sends the "commit" request. onCreate must run first, because it creates the
 * client, loader, prefs and eSewa configuration that every other method uses.
 */
package com.talvizo.sewa.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.esewa.android.sdk.payments.ESewaConfiguration;
import com.esewa.android.sdk.payments.ESewaPayment;
import com.esewa.android.sdk.payments.ESewaPaymentActivity;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.ui.MessageHelper;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity {

    /**
     * Wallet read only in onCreate: the "new coupon" button is wired only while it holds no
     * coupons.
     */
    CoinWallet coupons;
    ApiClient apiClient;
    Loader loader;

    Prefs prefs;
    EditText codeInput;

    /**
     * The source, name and price stay empty strings unless the starting intent carries a "src"
     * extra.
     */
    String source = "";
    String itemName = "";
    String itemPrice = "";

    /**
     * Built only in onCreate and only when the "p_esewa" flag is set, which is also the only case
     * where the eSewa button gets a listener.
     */
    ESewaConfiguration esewaConfig;
    /**
     * amountLabels and amountValues are parallel arrays, so they must keep the same length and
     * order: position 2 shows "Rs. 50" and sends "50".
     */
    String[] amountLabels = new String[]{"Rs 10", "Rs 20", "Rs. 50", "Rs. 100", "Rs. 200", "Rs. 300", "Rs. 500"};
    String[] amountValues = new String[]{"10", "20", "50", "100", "200", "300", "500"};

    /**
     * Takes a position in the amount list, not a rupee amount. For example, i = 3 posts amt "100".
     * The username is read fresh from Prefs, and the init response goes to PaymentInitHandler.
     */
    void requestPayment(int i) {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "payment"));
        data.add(new BasicNameValuePair("type", "init"));
        data.add(new BasicNameValuePair("username", new Prefs(this).getString("username")));
        data.add(new BasicNameValuePair("method", "eSewa"));
        data.add(new BasicNameValuePair("amt", amountValues[i]));
        loader.show();
        apiClient.post("payment", data, new PaymentInitHandler(this));
    }

    /**
     * The amount parameter is a position in amountValues, like the amount spinner's position, so 0
     * sends "10". The bank name and voucher number go as they are, without checks.
     */
    void submitVoucher(String bank, int amount, String voucherId) {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "payment"));
        data.add(new BasicNameValuePair("type", "voucher"));
        data.add(new BasicNameValuePair("bank", bank));
        data.add(new BasicNameValuePair("number", voucherId));
        data.add(new BasicNameValuePair("amt", amountValues[amount]));
        loader.show();
        apiClient.post("voucher", data, new VoucherHandler(this));
    }

    /**
     * Second half of the eSewa flow. It takes the productId and referenceId from the SDK
     * confirmation, so it runs only from onActivityResult.
     */
    private void commitPayment(String id, String reference) {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "payment"));
        data.add(new BasicNameValuePair("type", "commit"));
        data.add(new BasicNameValuePair("oid", id));
        data.add(new BasicNameValuePair("refId", reference));
        loader.show();
        apiClient.post("payment", data, new PaymentCommitHandler(this));
    }

    /**
     * Request code 500 must match the check in onActivityResult, or the result of this payment is
     * ignored. The configuration and payment go as extras under SDK-prefixed keys. esewaConfig is
     * non-null only when the eSewa flag was on in onCreate.
     */
    void launchEsewa(String price, String id, String name) {
        // Create new eSewaPayment Instance
        ESewaPayment esewaPayment = new ESewaPayment(price, id, name, "http://quizhub.example/actions/esewa_callback");
        Intent intent = new Intent(this, ESewaPaymentActivity.class);
        intent.putExtra("com.esewa.android.sdk.config", esewaConfig);
        intent.putExtra("com.esewa.android.sdk.payment", esewaPayment);
        startActivityForResult(intent, 500);
    }

    final void showVoucherDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LinearLayout layout = new LinearLayout(this);

        layout.setOrientation(LinearLayout.VERTICAL);

        Spinner banksSpinner = new Spinner(this);
        Spinner amountSpinner = new Spinner(this);

        final EditText voucherInput = new EditText(this);
        voucherInput.setHint("Voucher Number");

        // The bank list comes from the "p_bank_names" pref, stored as a JSON array of strings. If
        // the pref is missing or broken, the exception is caught, and the spinner shows the names
        // added before the failure, or none.
        List<String> banks = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(prefs.getString("p_bank_names"));
            for (int i = 0; i < jsonArray.length(); i++)
                banks.add(jsonArray.getString(i));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, banks);
        ArrayAdapter<String> amountAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, amountLabels);
        banksSpinner.setAdapter(bankAdapter);
        amountSpinner.setAdapter(amountAdapter);

        // The views are stacked in this order: bank, amount, voucher number. All three go to
        // VoucherSubmitListener, which reads them when Submit is pressed.
        layout.addView(banksSpinner);
        layout.addView(amountSpinner);
        layout.addView(voucherInput);

        AlertDialog dialog = builder.setTitle("Enter voucher details")
                .setView(layout)
                .setPositiveButton("Submit", new VoucherSubmitListener(this, voucherInput, banksSpinner, amountSpinner))
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
    }


    final void showAmountDialog() {
        // The items are amountLabels, so the position AmountSelectListener receives lines up with
        // amountValues.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Please select amount")
                .setItems(amountLabels, new AmountSelectListener(this))
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
    }

    final void applyCoupon() {
        List<NameValuePair> data = new ArrayList<>();
        String code = codeInput.getText().toString();
        String message = null;

        // A code shorter than 10 characters is rejected on the device, and no request is sent. For
        // example, "ABC123" shows "Invalid coupon code". Longer codes go to the server unchanged.
        if (code.length() < 10) message = "Invalid coupon code";
        if (message != null) {
            showMessage(message);
            return;
        }

        data.add(new BasicNameValuePair("action", "coupon"));
        data.add(new BasicNameValuePair("type", "apply"));
        data.add(new BasicNameValuePair("code", code));

        loader.show();
        apiClient.post("coupon", data, new CouponApplyHandler(this));
    }

    /**
     * Sends only the action and type. Any order details come from the request page shown in
     * showRequestCouponDialog.
     */
    final void requestCoupon() {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "coupon"));
        data.add(new BasicNameValuePair("type", "request"));
        loader.show();
        apiClient.post("reqCoupon", data, new CouponRequestHandler(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showRequestCouponDialog() {
        // Without a connection only a toast appears and no dialog is built, because the dialog's
        // body is a remote page.
        if (!AppUtils.isOnline(this)) {
            AppUtils.showToast(this, "No internet connection");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        WebView webView = new WebView(this);
        // JavaScript is turned on so the request page runs its scripts inside the dialog.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://quizhub.example/w/request_coupon");
        builder.setTitle("Request Coupon").setPositiveButton("Request Order", new RequestOrderListener(this)).setNegativeButton("Cancel", null).setView(webView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from launchEsewa's request code 500 are handled. Any other request code
        // falls through silently.
        if (requestCode == 500) {
            String message;
            if (resultCode == Activity.RESULT_OK) {
                message = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
                try {
                    // commitPayment is sent before the nested "message" object is read. If that
                    // object is missing, the exception is caught after the commit has gone out:
                    // the raw confirmation text is shown instead and setResult is skipped.
                    JSONObject jsonObject = new JSONObject(message);
                    commitPayment(jsonObject.optString("productId"), jsonObject.optString("referenceId"));
                    jsonObject = jsonObject.getJSONObject("message");
                    message = jsonObject.optString("successMessage");
                    setResult(RESULT_OK);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                message = "Action cancelled";
            } else if (resultCode == 2) {
                message = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
            } else {
                message = "Other code :: " + resultCode;
            }
            showMessage(message);
            Logger.debug("Esewa response = " + message);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_coupon);

        setTitle("Get Coins - LokSewa Nepal");

        // These fields are created before any listener is wired, because each listener's action
        // uses them.
        coupons = new CoinWallet(this);
        apiClient = new ApiClient(this);
        loader = new Loader(this);
        prefs = new Prefs(this);
        codeInput = (EditText) findViewById(R.id.ed_name);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // The three extras are read only when "src" is present. Exceptions from reading the
            // intent are caught, so the defaults stay in place.
            if (getIntent().hasExtra("src")) {
                source = getIntent().getStringExtra("src");
                itemName = getIntent().getStringExtra("name");
                itemPrice = getIntent().getStringExtra("price");
                Logger.info("CouponActivity :: name = " + itemName + " price = " + itemPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        findViewById(R.id.btn_submit).setOnClickListener(new SubmitCouponListener(this));

        // The "new coupon" option is offered only while the wallet is empty. Otherwise the view is
        // hidden.
        if (coupons.getCoupons().isEmpty()) {
            findViewById(R.id.new_coupon).setOnClickListener(new NewCouponListener(this));
        } else {
            findViewById(R.id.new_coupon).setVisibility(View.GONE);
        }

        AppUtils.loadWebView(this, (WebView) findViewById(R.id.webView), "http://quizhub.example/w/coupons");

        // The "p_esewa", "p_coupon" and "p_bank" flags each show or hide their own section on
        // their own. The eSewa client id and secret key also come from Prefs, and the SDK runs in
        // the "live" environment.
        if (prefs.getBoolean("p_esewa")) {
            esewaConfig = new ESewaConfiguration()
                    .clientId(prefs.getString("p_esewa_c_id"))
                    .secretKey(prefs.getString("p_esewa_s_key"))
                    .environment("live");
            findViewById(R.id.btn_esewa).setOnClickListener(new EsewaButtonListener(this));
        } else {
            findViewById(R.id.wrapper_esewa).setVisibility(View.GONE);
        }

        if (!prefs.getBoolean("p_coupon"))
            findViewById(R.id.wrapper_coupon).setVisibility(View.GONE);

        if (prefs.getBoolean("p_bank"))
            findViewById(R.id.btn_bank).setOnClickListener(new BankButtonListener(this));
        else
            findViewById(R.id.btn_bank).setVisibility(View.GONE);

        // This check runs after all setup. An "active" value of 0 sends the user to fill in the
        // profile first, and 2 shows a suspension notice. In both cases this screen finishes, after
        // the notice is closed.
        if (prefs.getInt("active") == 0) {
            startActivity(new Intent(this, EditProfileActivity.class));
            finish();
        } else if (prefs.getInt("active") == 2) {
            AlertDialog notice = new AlertDialog.Builder(this)
                    .setTitle("Account Suspended")
                    .setMessage("Please contact admin for further information.").create();
            notice.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            notice.show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_home, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
