/*
 * Pages the books grid without end through shared fields on the activity. It checks loading and
 * hasMore, adds the null loading row, and moves offset forward before calling loadBooks.
 */
package com.talvizo.sewa.books;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Once the grid's last book shows, appends the loading row and asks for the next page of 10. */
public class ScrollListener extends RecyclerView.OnScrollListener {
    BooksActivity activity;

    public ScrollListener(BooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // An empty grid is left to the spinners, which load the first page.
        if (activity.books.isEmpty() || !activity.hasMore || activity.loading)
            return;
        // The check is equality with the last index, for example 19 for a list of 20 books.
        if (((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == activity.books.size() - 1) {
            activity.books.add(null);
            activity.bookAdapter.notifyItemInserted(activity.books.size() - 1);
            // The offset grows by 10 each time, so the third page asks from offset 20.
            activity.offset += 10;
            activity.loadBooks();
        }
    }
}
