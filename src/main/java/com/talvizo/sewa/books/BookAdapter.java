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

/**
 * Grid of the books in BooksActivity.books: cover, name and price. A null item is the loading row
 * shown while the next page comes, and it spans both columns. Tapping a book opens its details.
 */
public class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_BOOK = 0;
    static final int TYPE_LOADING = 1;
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

    @Override
    public int getItemViewType(int position) {
        return activity.books.get(position) == null ? TYPE_LOADING : TYPE_BOOK;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_LOADING ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING)
            return new LoadingHolder(inflater.inflate(R.layout.row_item_loading, parent, false));
        return new BookHolder(inflater.inflate(R.layout.row_item_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof BookHolder))
            return;
        JSONObject book = (JSONObject) activity.books.get(position);
        BookHolder bookHolder = (BookHolder) holder;
        bookHolder.name.setText(book.optString("name"));
        bookHolder.price.setText("Rs. " + book.optString("price"));
        bookHolder.thumbnail.setImageResource(R.drawable.book_placeholder);
        imageLoader.load(book.optString("image"), bookHolder.thumbnail);
    }

    /** One book of the grid; a tap opens BooksDescriptionActivity for it. */
    class BookHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnail;
        TextView name, price;

        BookHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
            name = (TextView) view.findViewById(R.id.tv_name);
            price = (TextView) view.findViewById(R.id.tv_price);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            JSONObject book = (JSONObject) activity.books.get(position);
            activity.startActivity(new Intent(activity, BooksDescriptionActivity.class)
                    .putExtra("slug", book.optString("slug"))
                    .putExtra("id", book.optString("id"))
                    .putExtra("name", book.optString("name")));
        }
    }

    /** The row with a progress bar at the end of the grid. */
    static class LoadingHolder extends RecyclerView.ViewHolder {
        LoadingHolder(View view) {
            super(view);
        }
    }
}
