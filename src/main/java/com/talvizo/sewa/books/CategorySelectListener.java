package com.talvizo.sewa.books;

import android.view.View;
import android.widget.AdapterView;

/**
 * A choice in the category spinner starts the books over from the first page for that category. The
 * spinner's first automatic selection loads the first page.
 */
public class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    BooksActivity activity;

    public CategorySelectListener(BooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.offset = 0;
        activity.hasMore = true;
        activity.loadBooks();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
