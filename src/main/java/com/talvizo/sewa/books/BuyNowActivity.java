/*
 * Collects shipping and contact details for buying one book and posts them as a buy order.
 * onCreate reads the book id and name from the intent and prefills name, phone and email when a
 * user is stored as logged in. submitOrder checks the fields in a fixed order and stops at the
 * first one that is too short. Otherwise it sends the form with the selected payment type.
 * onResponse turns the reply into a success flag, which is shown in a dialog and passed to the
 * dialog's button listener.
 */
package com.talvizo.sewa.books;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BuyNowActivity extends BaseActivity implements ApiCallback {
    EditText nameEdit, phoneEdit, emailEdit, addressEdit, cityEdit, landmarkEdit;
    Spinner paymentSpinner;
    /**
     * Taken from the book_id extra and sent as product_id.
     */
    String bookId;
    ApiClient requester;
    Loader loader;
    Prefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_booking_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Buy Book");
        ((TextView)findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        bookId = getIntent().getStringExtra("book_id");
        prefs = new Prefs(this);
        requester = new ApiClient(this);
        loader = new Loader(this);
        nameEdit = ((EditText)findViewById(R.id.ed_name));
        phoneEdit = ((EditText)findViewById(R.id.ed_phone));
        emailEdit = ((EditText)findViewById(R.id.ed_email));
        addressEdit = ((EditText)findViewById(R.id.ed_address));
        cityEdit = ((EditText)findViewById(R.id.ed_city));
        landmarkEdit = ((EditText)findViewById(R.id.ed_landmark));
        paymentSpinner = ((Spinner)findViewById(R.id.sp_payment));
        findViewById(R.id.btn_submit).setOnClickListener(new SubmitClickListener(BuyNowActivity.this));
            // Prefill contact details of the stored user
            if (prefs.isLoggedIn())
            {
                nameEdit.setText(prefs.getString("name"));
                phoneEdit.setText(prefs.getString("phone"));
                emailEdit.setText(prefs.getString("email"));
            }
            Logger.trackPage(this, "/buy-now");
    }

    final void submitOrder()
    {
        if (nameEdit.getText().length() < 5)
            showMessage("Name too short");
        else if (phoneEdit.getText().length() < 9)
            showMessage("Invalid phone");
        else if (emailEdit.getText().length() < 5)
            showMessage("Invalid email");
        else if (addressEdit.getText().length() < 5)
            showMessage("Address too short");
        else if (cityEdit.getText().length() < 5)
            showMessage("City too short");
        else if (landmarkEdit.getText().length() < 5)
            showMessage("Landmark too short");
        else
        {
            // All fields have passed their length checks here; for the payment id the int addition
            // runs before the string join, so position 0 becomes 1 and then "1".
            List params = new ArrayList();
            params.add(new BasicNameValuePair("action", "book"));
            params.add(new BasicNameValuePair("type", "buy"));
            params.add(new BasicNameValuePair("email", emailEdit.getText().toString()));
            params.add(new BasicNameValuePair("shipping_name", nameEdit.getText().toString()));
            params.add(new BasicNameValuePair("shipping_city", cityEdit.getText().toString()));
            params.add(new BasicNameValuePair("shipping_phone", phoneEdit.getText().toString()));
            params.add(new BasicNameValuePair("shipping_address", addressEdit.getText().toString()));
            params.add(new BasicNameValuePair("shipping_landmark", landmarkEdit.getText().toString()));
            // Payment type ids start at 1
            params.add(new BasicNameValuePair("payment_type_id", paymentSpinner.getSelectedItemPosition() + 1 + ""));
            params.add(new BasicNameValuePair("product_id", bookId));
            loader.show();
            requester.post("buy", params, this);
            // The order event is logged when the request is sent, before any reply arrives.
            Logger.trackEvent(null, "book", "order_submit", bookId);
        }
    }

    @Override
    public void onResponse(String type, String response)
    {
        // Buy is the only request this screen makes, so the type is ignored.
        loader.dismiss();
        try
        {
            JSONObject result = new JSONObject(response);
            // Success needs a status_code key whose integer value is 200; a missing key or another
            // code such as 500 gives false.
            boolean success = result.has("status_code");
            if (success)
            {
                int statusCode = result.optInt("status_code");
                success = false;
                if (statusCode == 200)
                    success = true;
            }
            // The dialog shows the server message in both cases and passes the success flag to its
            // OK listener.
            new AlertDialog.Builder(this).setTitle(success ? "Successful" : "Something is wrong").setMessage(result.optString("message")).setPositiveButton("OK", new DialogClickListener(this, success)).create().show();
        }
        catch (Exception e)
        {
            // A reply that is not JSON shows no dialog, though the loader has already been
            // dismissed.
            e.printStackTrace();
        }
    }
}
