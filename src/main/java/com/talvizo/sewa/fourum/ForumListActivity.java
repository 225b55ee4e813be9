/*
 * Lists forum questions 20 at a time, with spinners for filter and sort, and lets a logged-in user
 * post, like, favorite and share questions. loadPage sends the current offset and spinner choices
 * through ApiClient with a ForumListCallback. The loading flag holds back another page request
 * until it is cleared. reload resets the offset, the flag and the list, then asks for the first
 * page again. Like and favorite requests pass the row index to their callbacks, and ForumAdapter
 * shows forumItems directly.
 */
package com.talvizo.sewa.fourum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hereshem.pulltorefreshloadmore.LoadMoreListView;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.ui.ImageLoader;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ForumListActivity extends BaseActivity
{

	/**
	 * Sent as the start of the next page; reload sets it back to 0.
	 */
	int offset = 0;
	LayoutInflater inflater;
	Prefs session;

	LoadMoreListView listView;
	ArrayAdapter adapter;
	ImageLoader imageLoader;
	Loader progressHelper;

	Spinner sortSpinner;
	Spinner filterSpinner;

	List forumItems = new ArrayList();
	ApiClient apiClient = null;
	/**
	 * True while a page request is outstanding, so loadPage sends nothing else meanwhile; reload
	 * clears it.
	 */
	boolean loading;
	// the latest page request; an answer to an older one is dropped
	ForumListCallback pageRequest;

	final void postQuestion()
	{

		if (!session.isLoggedIn()) {
			((EditText) findViewById(R.id.input_question)).setText("");
			return;
		}
		String content = ((EditText) findViewById(R.id.input_question)).getText().toString();

		// Example: "Why rain?" has 9 characters and is refused. Leading and trailing spaces count
		// toward the 10.
		if (content.length() < 10) {
			showToast("Question must be at least 10 characters");
			return;
		}

		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("action", "forum"));
		params.add(new BasicNameValuePair("type", "add"));
		// forum_id "0" with type "add" posts a new question rather than an answer.
		params.add(new BasicNameValuePair("forum_id", "0"));
		params.add(new BasicNameValuePair("name", content));

		progressHelper.showMessage("Posting question");

		Logger.hideKeyboard(findViewById(R.id.input_question));

		apiClient.post("forum", params, new PostQuestionCallback(this));
	}

	void shareQuestion(int index)
	{
		// The link uses the row's id in the same id query form that the details screen reads.
		startActivity(AppUtils.createShareIntent("Share this question", "http://forum.example/forum?id=" + ((ForumItem) forumItems.get(index)).id));
	}

	/**
	 * Index i of each array is the value sent for spinner position i, so the order must match the
	 * spinner entries; position 0 sends an empty value.
	 */
	String[] filterValues = new String[] {"", "my_questions", "my_answers", "my_favorites"};
	String[] sortValues = new String[] {"", "most_liked", "most_viewed", "most_answered", "most_favorited"};

	final void reload()
	{
		// Resetting offset and clearing the list first makes the next response fill an empty list
		// from the first row. A page still on its way is for the old selection, so the new one is
		// asked for at once.
		offset = 0;
		loading = false;

		forumItems.clear();
		adapter.notifyDataSetChanged();

		loadPage();
	}

	final void likeItem(final int index)
	{

		if (!session.isLoggedIn()) {
			showToast("Please login to like this post");
			return;
		}

		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("action", "forum"));
		// Toggles on the row's current state, so a liked question sends "unlike".
		params.add(new BasicNameValuePair("type", ((ForumItem) forumItems.get(index)).liked ? "unlike" : "like"));
		params.add(new BasicNameValuePair("forum_id", ((ForumItem) forumItems.get(index)).id));

		showToast("Sending like");

		// The callback gets the row index of the question the like was sent for.
		apiClient.post("forum", params, new ListLikeCallback(this, index));
	}

	final void loadPage()
	{

		if (apiClient == null) {
			onCreate(null);
		} else
			if (!loading) {

				loading = true;

				ArrayList params = new ArrayList();
				params.add(new BasicNameValuePair("action", "forum"));
				params.add(new BasicNameValuePair("type", "list"));
				params.add(new BasicNameValuePair("forum_id", "0"));

				// Example: the sort spinner at position 2 sends sort=most_viewed.
				params.add(new BasicNameValuePair("filter", filterValues[filterSpinner.getSelectedItemPosition()]));
				params.add(new BasicNameValuePair("sort", sortValues[sortSpinner.getSelectedItemPosition()]));

				params.add(new BasicNameValuePair("start", offset + ""));
				// Page size is fixed at 20, and offset is what moves through the list.
				params.add(new BasicNameValuePair("limit", "20"));

				progressHelper.show();

				apiClient.post("forum", params, pageRequest = new ForumListCallback(this));
			}
	}

	final void favoriteItem(final int index)
	{
		if (!session.isLoggedIn()) {
			showToast("Please login to favorite this post");
			return;
		}

		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("action", "forum"));
		params.add(new BasicNameValuePair("type", ((ForumItem) forumItems.get(index)).favorited ? "unfavorite" : "favorite"));
		params.add(new BasicNameValuePair("forum_id", ((ForumItem) forumItems.get(index)).id));

		showToast(((ForumItem) forumItems.get(index)).favorited ? "Removing from favorate list" : "Adding to favorite list");
		apiClient.post("forum", params, new ListFavoriteCallback(this, index));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// When started with the "gcm" extra, going back also opens MainActivity.
		if (getIntent().getBooleanExtra("gcm", false)) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forums);
		setTitle("Forum Discussions");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		apiClient = new ApiClient(this);
		progressHelper = new Loader(this);
		session = new Prefs(this);
		inflater = getLayoutInflater();

		listView = (LoadMoreListView) findViewById(R.id.listView);
		filterSpinner = (Spinner) findViewById(R.id.sp_filter);
		sortSpinner = (Spinner) findViewById(R.id.sp_sort);

		imageLoader = new ImageLoader(this);

		String cachedProfilePic = session.getString("image");

		if (!TextUtils.isEmpty(cachedProfilePic)) {
			imageLoader.load(cachedProfilePic, (ImageView) findViewById(R.id.input_user_icon));
		}

		findViewById(R.id.input_send).setOnClickListener(new SendQuestionClickListener(this));

		AdView adView = (AdView) findViewById(R.id.adView);

		// Offline, no page or ad is requested: the no-internet text shows and the ad view is
		// hidden, and the refresh menu can try again.
		if (AppUtils.isOnline(this)) {

			loadPage();

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {

			findViewById(R.id.txt_no_internet).setVisibility(View.VISIBLE);
			adView.setVisibility(View.GONE);
		}

		// Every filter choice is about the user's own posts, so logged-out users get no filter
		// spinner.
		if (!session.isLoggedIn()) {
			findViewById(R.id.sp_filter).setVisibility(View.GONE);
			((EditText) findViewById(R.id.input_question)).setHint("Login to post question.");
		}

		adapter = new ForumAdapter(this, this, R.layout.row_item_forum, forumItems);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ForumItemClickListener(this));

		listView.setOnLoadMoreListener(new LoadMoreListener(this));

		filterSpinner.setOnItemSelectedListener(new FilterSelectedListener(this));
		sortSpinner.setOnItemSelectedListener(new SortSelectedListener(this));

		Logger.trackPage(this, "/forums");

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main_refresh, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			Logger.trackEvent(null, "forum", "refresh", "tap");

			// An offline refresh only shows the message and keeps the current list; an online one
			// reloads from the first page and hides the message.
			if (!AppUtils.isOnline(this)) {
				findViewById(R.id.txt_no_internet).setVisibility(View.VISIBLE);
			} else {
				reload();
				findViewById(R.id.txt_no_internet).setVisibility(View.GONE);
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
