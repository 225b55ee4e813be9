/*
 * Lists books in a two-column grid, filtered by a category spinner and an author spinner whose
 * options come either from a one-hour preference cache or from two API requests. The type string
 * that onResponse switches on matches the tag given to post. "book" replies add a page of results
 * to the adapter's list. "categories" and "authors" replies are cached under "books_" plus that
 * tag, and once authors arrive loadFilters runs again to fill the spinners from the cache. The
 * name lists and slug lists are parallel, so a spinner position picks the slug that loadBooks
 * sends.
 */
package com.talvizo.sewa.books;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.parser.BookParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BooksActivity extends BaseActivity implements ApiCallback {
    RecyclerView recyclerView;
    ApiClient requester;
    List books = new ArrayList();
    BookAdapter bookAdapter;
    /**
     * Start index sent as the start parameter; a value of zero also makes loadBooks clear the
     * current list first.
     */
    int offset = 0;
    /**
     * Labels shown by the spinners; each index matches the same index in the slug lists below, and
     * index 0 is the All entry.
     */
    List categoryNames = new ArrayList();
    List authorNames = new ArrayList();
    List categorySlugs = new ArrayList();
    List authorSlugs = new ArrayList();
    /**
     * Set while a book page request is pending so loadBooks ignores further calls; cleared after a
     * book reply is handled.
     */
    boolean loading;
    Loader loader;
    Prefs prefs;
    Spinner categorySpinner, authorSpinner;
    /**
     * Cleared when a book reply parses to no items.
     */
    boolean hasMore = true;

    @Override
    public void finish() {
        // After finishing, a launch carrying a true gcm extra also starts MainActivity.
        super.finish();
        if (getIntent().getBooleanExtra("gcm", false))
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_books);
        requester = new ApiClient(this);
        loader = new Loader(this);
        prefs = new Prefs(this);
        categorySpinner = (Spinner) findViewById(R.id.spinner);
        authorSpinner = (Spinner) findViewById(R.id.spinner_secondary);
        recyclerView = (RecyclerView) findViewById(R.id.rv_books);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        bookAdapter = new BookAdapter(this);
        recyclerView.setAdapter(bookAdapter);
        recyclerView.addOnScrollListener(new ScrollListener(this));
        setTitle("LokSewa Books");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Offline, the no-data view is shown and no filters are requested here.
        if (AppUtils.isOnline(this))
            loadFilters();
        else
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        Logger.trackPage(this, "/books");
    }

    private void loadFilters() {
        // Fresh lists are built on each call, so the rerun after the authors reply does not
        // duplicate entries; position 0 of each pair is an All entry with an empty slug.
        categoryNames = new ArrayList();
        authorNames = new ArrayList();
        categorySlugs = new ArrayList();
        authorSlugs = new ArrayList();
        categoryNames.add("All Categories");
        authorNames.add("All Authors");
        categorySlugs.add("");
        authorSlugs.add("");
        ArrayAdapter categoryAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, categoryNames);
        categorySpinner.setAdapter(categoryAdapter);
        ArrayAdapter authorAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, authorNames);
        authorSpinner.setAdapter(authorAdapter);
        categorySpinner.setOnItemSelectedListener(new CategorySelectListener(this));
        authorSpinner.setOnItemSelectedListener(new AuthorSelectListener(this));
        // The cached string is the raw categories reply that onResponse stored under this same
        // key.
        String category = prefs.getString("books_categories");
        // Cached filters are used for up to an hour, otherwise they are fetched again
        if (!category.isEmpty() && System.currentTimeMillis() - prefs.getLong("books_last_update") < 1000 * 60 * 60) {
            // 1000 * 60 * 60 is 3,600,000 ms; the timestamp is written only when an authors reply
            // is stored, so both cached lists age from that moment.
            try {
                JSONArray categories = new JSONArray(category);
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject item = categories.getJSONObject(i);
                    categoryNames.add(item.optString("name"));
                    categorySlugs.add(item.optString("slug"));
                }
                categoryAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String author = prefs.getString("books_authors");
            if (!author.isEmpty()) {
                try {
                    JSONArray authors = new JSONArray(author);
                    for (int i = 0; i < authors.length(); i++) {
                        JSONObject item = authors.getJSONObject(i);
                        authorNames.add(item.optString("name"));
                        authorSlugs.add(item.optString("slug"));
                    }
                    authorAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Both filter lists are requested; each reply is stored, and only the authors reply
            // triggers the rerun that fills the spinners.
            List params = new ArrayList();
            params.add(new BasicNameValuePair("action", "book"));
            params.add(new BasicNameValuePair("type", "categories"));
            requester.post("categories", params, this);
            params = new ArrayList();
            params.add(new BasicNameValuePair("action", "book"));
            params.add(new BasicNameValuePair("type", "authors"));
            requester.post("authors", params, this);
        }
    }

    final void loadBooks() {
        if (!loading) {
            loading = true;
            // A zero offset starts a new search, so old results are cleared and the adapter is
            // told before the request goes out.
            if (offset == 0) {
                books.clear();
                bookAdapter.notifyDataSetChanged();
            }
            List params = new ArrayList();
            params.add(new BasicNameValuePair("action", "book"));
            params.add(new BasicNameValuePair("type", "list"));
            // Spinner positions index the parallel slug lists; position 0 sends an empty slug.
            params.add(new BasicNameValuePair("category", (String) categorySlugs.get(categorySpinner.getSelectedItemPosition())));
            params.add(new BasicNameValuePair("author", (String) authorSlugs.get(authorSpinner.getSelectedItemPosition())));
            // Pages are requested ten at a time from offset, e.g. offset 20 sends start=20 and
            // limit=10.
            params.add(new BasicNameValuePair("start", "" + offset));
            params.add(new BasicNameValuePair("limit", "10"));
            loader.show();
            requester.post("book", params, this);
        }
    }

    @Override
    public void onResponse(String type, String response) {
        // Only book replies dismiss the loader and change the list.
        if (type.equals("book")) {
            loader.dismiss();
            List items = BookParser.parse(response);
            if (!items.isEmpty()) {
                // A trailing null entry is the loading placeholder
                if (books.size() > 0 && books.get(books.size() - 1) == null) {
                    books.remove(books.size() - 1);
                }
                books.addAll(items);
                bookAdapter.notifyDataSetChanged();
            } else {
                // An empty page ends further paging; if nothing is listed at all a dialog says so,
                // otherwise the last entry is removed.
                hasMore = false;
                if (books.isEmpty()) {
                    new AlertDialog.Builder(this)
                            .setTitle("No Items")
                            .setMessage("No items available for this search")
                            .setPositiveButton("OK", null)
                            .create().show();
                } else {
                    books.remove(books.size() - 1);
                    bookAdapter.notifyDataSetChanged();
                }
            }
            // Cleared here so the next page can be requested.
            loading = false;
        } else {
            // Stored as books_categories or books_authors, the keys loadFilters reads back.
            prefs.putString("books_" + type, response);
            if (type.equals("authors")) {
                // Only the authors reply sets the timestamp and rebuilds the spinners from the
                // cache.
                prefs.putLong("books_last_update", System.currentTimeMillis());
                loadFilters();
            }
        }
    }
}
