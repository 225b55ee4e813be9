/*
 * Resets paging and reloads the books whenever an author is chosen.
 */
package com.talvizo.sewa.books;

import android.view.View;
import android.widget.AdapterView;

/** A choice in the author spinner (also its first automatic one) loads the books from the first page. */
public class AuthorSelectListener implements AdapterView.OnItemSelectedListener {
    BooksActivity activity;

    public AuthorSelectListener(BooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The offset goes back to the first page and hasMore is set again, so the scroll listener
        // can page through the new filter's results.
        activity.offset = 0;
        activity.hasMore = true;
        activity.loadBooks();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
