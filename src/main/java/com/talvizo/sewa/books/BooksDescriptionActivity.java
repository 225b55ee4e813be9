/*
 * Shows the details of one book fetched by its slug. onCreate takes the slug, id and name from
 * intent extras and falls back to the slug query parameter of the opening link. It then shows the
 * name as the title and posts a single detail request. onResponse fills the views from the
 * returned JSON object and hands that object to the buy and thumbnail click listeners. A slug
 * found only in the link marks the screen as deep-linked, and finishing it then starts
 * MainActivity.
 */
package com.talvizo.sewa.books;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.ui.ImageLoader;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BooksDescriptionActivity extends BaseActivity implements ApiCallback {
    String bookId;
    ApiClient requester;
    Loader loader;
    /**
     * True only when the slug came from the link data instead of an extra.
     */
    boolean fromDeepLink;
    String bookName;


    @Override
    public void finish() {
        super.finish();
        if (fromDeepLink)
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Sent as the slug of the detail request; it may stay null when neither the extra nor the link
     * supplies one.
     */
    String slug;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_desc);
        requester = new ApiClient(this);
        loader = new Loader(this);
        slug = getIntent().getStringExtra("slug");
        bookId = getIntent().getStringExtra("id");
        bookName = getIntent().getStringExtra("name");
        setTitle(bookName);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without an extra the slug comes from the opening link
        if (slug == null || slug.isEmpty())
            try {
                // getData is null when the activity was started without a link; the exception is
                // swallowed and the slug stays as it was and is still posted.
                slug = getIntent().getData().getQueryParameter("slug");
                fromDeepLink = true;
            } catch (Exception e) {
            }
        ((TextView) findViewById(R.id.tv_booktitle)).setText(bookName);
        List params = new ArrayList();
        params.add(new BasicNameValuePair("action", "book"));
        params.add(new BasicNameValuePair("type", "detail"));
        params.add(new BasicNameValuePair("slug", slug));
        loader.show();
        requester.post("detail", params, this);
        Logger.trackPage(this, "/book/" + bookName);
    }


    @Override
    public void onResponse(String type, String response) {
        // Only the detail request is made here, so the type is not checked.
        loader.dismiss();
        try {
            JSONObject detail = new JSONObject(response);
            ImageLoader imageLoader = new ImageLoader(getApplicationContext());
            // The name and id from the reply replace the values taken from the intent.
            bookName = detail.optString("name");
            bookId = detail.optString("id");
            ((TextView) findViewById(R.id.tv_booktitle)).setText(bookName);
            // Missing keys become empty strings through optString, so only the exact string 0
            // shows Out of stock and a missing stock value shows In Stock.
            imageLoader.load(detail.optString("image"), ((ImageView) findViewById(R.id.iv_thumbnail)));
            ((TextView) findViewById(R.id.tv_price)).setText("Rs. " + detail.optString("price"));
            ((TextView) findViewById(R.id.tv_stock)).setText(detail.optString("stock").equals("0") ? "Out of stock" : "In Stock");
            ((TextView) findViewById(R.id.tv_category)).setText(detail.optString("categories"));
            ((TextView) findViewById(R.id.tv_author)).setText(detail.optString("authors"));
            ((TextView) findViewById(R.id.tv_rate_count)).setText(detail.optString("rating_count"));
            ((TextView) findViewById(R.id.tv_publisher)).setText("Publisher : " + detail.optString("publisher_name"));
            ((TextView) findViewById(R.id.tv_language)).setText("Language : " + detail.optString("language_name"));
            ((TextView) findViewById(R.id.tv_pages)).setText("Pages : " + detail.optString("page_count"));
            ((RatingBar) findViewById(R.id.ratingBar)).setRating((float) detail.optDouble("average_rating"));
            ((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null, detail.optString("description"), "text/html", "UTF-8", null);
            // Both listeners receive the whole detail object.
            findViewById(R.id.btn_buy).setOnClickListener(new BuyClickListener(this, detail));
            findViewById(R.id.iv_thumbnail).setOnClickListener(new ThumbnailClickListener(this, detail));
        } catch (Exception e) {
            // A reply that is not a JSON object leaves only the title from the intent extras on
            // screen.
            e.printStackTrace();
        }
    }

}
