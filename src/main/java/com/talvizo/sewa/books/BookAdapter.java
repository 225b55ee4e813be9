/*
 * Shows the activity's books list in a grid and reads that list directly, so the list and this
 * adapter must change together. A null entry, which ScrollListener appends while a page loads,
 * uses the loading layout and spans every column. Other entries are JSON book objects shown with
 * their name, price and cover, and a tap on one opens its detail screen.
 */
package com.talvizo.sewa.books;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.ui.ImageLoader;

import org.json.JSONObject;

/** Grid of BooksActivity.books (a null item is the full-width loading row); a tap opens a book's details. */
public class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    BooksActivity activity;
    ImageLoader imageLoader;

    public BookAdapter(BooksActivity activity) {
        this.activity = activity;
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getItemCount() {
        return activity.books.size();
    }

    /** The row's layout, which onCreateViewHolder inflates. */
    @Override
    public int getItemViewType(int position) {
        return activity.books.get(position) == null ? R.layout.row_item_loading : R.layout.row_item_book;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Assumes a GridLayoutManager is set before the adapter is attached; any other manager
        // fails the cast.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A loading row takes getSpanCount columns, so with 2 columns it fills a whole
                // line instead of one cell.
                return getItemViewType(position) == R.layout.row_item_loading ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is a bare anonymous subclass, so views are looked up by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject book = (JSONObject) activity.books.get(position);
        // The loading row has nothing to bind.
        if (book == null)
            return;
        // The price is shown as "Rs. " followed by the raw price text, for example "Rs. 250".
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(book.optString("name"));
        ((TextView) view.findViewById(R.id.tv_price)).setText("Rs. " + book.optString("price"));
        ImageView thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
        // The placeholder is set first so that a recycled view doesn't keep the previous book's
        // cover while the new one loads.
        thumbnail.setImageResource(R.drawable.book_placeholder);
        imageLoader.load(book.optString("image"), thumbnail);
        view.setTag(book);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        JSONObject book = (JSONObject) view.getTag();
        activity.startActivity(new Intent(activity, BooksDescriptionActivity.class)
                .putExtra("slug", book.optString("slug"))
                .putExtra("id", book.optString("id"))
                .putExtra("name", book.optString("name")));
    }
}
