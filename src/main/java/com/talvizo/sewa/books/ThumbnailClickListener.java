/*
 * Opens FullScreenImageActivity with the book's image path and name, both taken from the detail
 * JSON given at construction.
 */
package com.talvizo.sewa.books;

import android.content.Intent;
import android.view.View;

import com.talvizo.sewa.innerpage.FullScreenImageActivity;

import org.json.JSONObject;

/** Tapping a book's cover shows it full screen. */
public class ThumbnailClickListener implements View.OnClickListener {
    BooksDescriptionActivity activity;
    JSONObject detail;

    public ThumbnailClickListener(BooksDescriptionActivity activity, JSONObject detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // optString gives an empty string when image or name is missing, so the screen still opens
        // with that value empty.
        activity.startActivity(new Intent(activity, FullScreenImageActivity.class)
                .putExtra("path", detail.optString("image"))
                .putExtra("title", detail.optString("name")));
    }
}
