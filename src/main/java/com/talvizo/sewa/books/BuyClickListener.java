/*
 * Opens BuyNowActivity for the book in the detail JSON. The name is passed under name and the id
 * under book_id.
 */
package com.talvizo.sewa.books;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/** The buy button of a book's details opens the order form for that book. */
public class BuyClickListener implements View.OnClickListener {
    BooksDescriptionActivity activity;
    /**
     * The detail JSON is kept as given and is read only when the button is tapped.
     */
    JSONObject detail;

    public BuyClickListener(BooksDescriptionActivity activity, JSONObject detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, BuyNowActivity.class)
                .putExtra("name", detail.optString("name"))
                .putExtra("book_id", detail.optString("id")));
    }
}
