/*
 * Shows one forum question with its answers and lets a logged-in user like, favorite, share and
 * answer it. The question comes either as a serialized ForumItem extra, which is bound at once, or
 * as an id in a link; in that case fetchDetails asks the server and binding waits for its reply.
 * bindForum fills the header views, wires the action listeners and creates the answers adapter,
 * then loadAnswers requests the answer list. Every server call goes through ApiClient.post with a
 * callback object given this activity. A question opened from a link runs inside a SessionTracker
 * session and returns to MainActivity on finish.
 */
package com.talvizo.sewa.fourum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.ui.ImageLoader;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.library.SessionTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ForumDetailsActivity extends BaseActivity {

	ApiClient apiClient;
	LayoutInflater inflater;

	ListView listView;
	ArrayAdapter adapter;
	ImageLoader imageLoader;
	Loader progressHelper;
	Prefs session;
	SessionTracker sessionTracker;
	/**
	 * Null until the question is known; bindForum and every action that reads forum.id need it.
	 */
	ForumItem forum;

	/**
	 * Backing list of the answers adapter; refresh clears it before loading again.
	 */
	List answers = new ArrayList();
	String forumId;
	/**
	 * True only when the id came from a link, so finish knows to end the session and open the main
	 * screen.
	 */
	boolean openedFromLink = false;

	private void fetchDetails() {
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("action", "forum"));
		params.add(new BasicNameValuePair("type", "detail"));
		params.add(new BasicNameValuePair("forum_id", forumId));

		progressHelper.showMessage("Fetching details");
		apiClient.post("forum", params, new DetailsCallback(this));
	}

	void likeAnswer(final int index) {

		if (!session.isLoggedIn()) {
			showToast("Please login to like this post");
			return;
		}

		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("action", "forum"));
		// The request toggles, so an answer already liked sends "unlike". The answer's own id goes
		// in forum_id.
		params.add(new BasicNameValuePair("type", ((ForumItem) answers.get(index)).liked ? "unlike" : "like"));
		params.add(new BasicNameValuePair("forum_id", ((ForumItem) answers.get(index)).id));

		showToast("Sending like");
		// The callback keeps the index of the answer the like was sent for.
		apiClient.post("forum", params, new AnswerLikeCallback(this, index));
	}

	final void bindForum() {

		((TextView) findViewById(R.id.txt_question)).setText(forum.question);
		Linkify.addLinks(((TextView) findViewById(R.id.txt_question)), Linkify.WEB_URLS);

		((TextView) findViewById(R.id.txt_user)).setText(forum.userName);
		((TextView) findViewById(R.id.txt_like_count)).setText("" + forum.likeCount);
		((TextView) findViewById(R.id.txt_fav_count)).setText("" + forum.favoriteCount);
		((TextView) findViewById(R.id.txt_comment_count)).setText("" + forum.commentCount);
		((TextView) findViewById(R.id.txt_view_count)).setText("" + forum.viewCount);
		((TextView) findViewById(R.id.txt_date)).setText(AppUtils.formatDate(forum.date));

		((ImageView) findViewById(R.id.item_img_like)).setImageResource(forum.liked ? R.drawable.ic_action_good_selected
				: R.drawable.ic_action_good);

		((ImageView) findViewById(R.id.item_img_fav)).setImageResource(forum.favorited ? R.drawable.ic_star_selected
				: R.drawable.ic_star);

		imageLoader.load(forum.userImage, (ImageView) findViewById(R.id.img_user));

		findViewById(R.id.item_ll_likes).setOnClickListener(new LikeClickListener(this));

		findViewById(R.id.item_ll_favs).setOnClickListener(new FavoriteClickListener(this));

		findViewById(R.id.item_ll_share).setOnClickListener(new ShareClickListener(this));

		// The user's stored picture shows beside the answer box; with none stored, the layout's
		// default stays.
		String cachedProfilePic = new Prefs(this).getString("image");

		if (!TextUtils.isEmpty(cachedProfilePic)) {
			imageLoader.load(cachedProfilePic, (ImageView) findViewById(R.id.input_user_icon));
		}

		// Creating the adapter here keeps adapter null until a question is bound, which the
		// refresh menu checks.
		adapter = new AnswersAdapter(this, this, R.layout.row_item_forum_answers, answers);

		listView.setAdapter(adapter);

		findViewById(R.id.input_send).setOnClickListener(new SendAnswerClickListener(this));

		loadAnswers();

		Logger.trackPage(this, "/forums/" + forum.question);
	}

	final void shareForum() {

		// The link carries the question id in the same id query parameter that onCreate reads from
		// links.
		startActivity(AppUtils.createShareIntent("Share this question", "http://forum.example/forum?id=" + forum.id));
	}

	final void loadAnswers() {
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("action", "forum"));
		params.add(new BasicNameValuePair("type", "list"));
		params.add(new BasicNameValuePair("forum_id", forumId));

		progressHelper.show();
		apiClient.post("fourum", params, new AnswersCallback(this));
	}

	final void postAnswer() {

		// A logged-out user sends no request: the typed text is cleared and nothing else happens.
		if (!session.isLoggedIn()) {

			((EditText) findViewById(R.id.input_question)).setText("");

			return;
		}

		String content = ((EditText) findViewById(R.id.input_question)).getText().toString();

		// Only an empty string is refused; text of spaces alone is sent.
		if (content.isEmpty()) {
			showToast("Answer should not be empty.");
			return;
		}

		ArrayList params = new ArrayList();

		params.add(new BasicNameValuePair("action", "forum"));
		params.add(new BasicNameValuePair("type", "add"));
		params.add(new BasicNameValuePair("forum_id", forum.id));
		// The answer is posted with type "add" against the question's id, with its text in the
		// name field.
		params.add(new BasicNameValuePair("name", content));

		progressHelper.showMessage("Posting answer");

		Logger.hideKeyboard(findViewById(R.id.input_question));

		apiClient.post("forum", params, new PostAnswerCallback(this));
	}

	final void likeForum() {

		if (!session.isLoggedIn()) {
			showToast("Please login to like this post");
			return;
		}

		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("action", "forum"));
		// Sends the opposite of the question's current liked state.
		params.add(new BasicNameValuePair("type", this.forum.liked ? "unlike" : "like"));
		params.add(new BasicNameValuePair("forum_id", forum.id));

		showToast("Sending like");
		apiClient.post("forum", params, new LikeCallback(this));
	}

	final void favoriteForum() {

		if (!session.isLoggedIn()) {
			showToast("Please login to favorite this post");
			return;
		}

		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("action", "forum"));
		params.add(new BasicNameValuePair("type", this.forum.favorited ? "unfavorite" : "favorite"));
		params.add(new BasicNameValuePair("forum_id", forum.id));

		// The message follows the same toggle as the request type.
		showToast(forum.favorited ? "Removing from favorate list" : "Adding to favorite list");
		apiClient.post("forum", params, new FavoriteCallback(this));
	}

	@Override
	public void finish() {

		// Closing a question opened from a link ends the tracked session and starts MainActivity
		// with NEW_TASK and CLEAR_TOP, so the main screen comes up after it.
		if (openedFromLink) {
			sessionTracker.endSession();

			// open index page
			startActivity(new Intent(getApplicationContext(), MainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}

		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_details);
		setTitle("Forum Discussions");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		apiClient = new ApiClient(this);
		session = new Prefs(this);
		sessionTracker = new SessionTracker(this);

		inflater = getLayoutInflater();
		listView = (ListView) findViewById(R.id.listView);

		imageLoader = new ImageLoader(this);
		progressHelper = new Loader(this);

		// A missing extra means the activity was started from a link.
		forum = (ForumItem) getIntent().getSerializableExtra("forum");

		if (forum == null) {
			// opened from link
			try {
				// With no data URI this throws and is swallowed, leaving forumId null and
				// openedFromLink false. A URI without an id still sets openedFromLink and starts
				// the session.
				forumId = getIntent().getData().getQueryParameter("id");
				openedFromLink = true;

				sessionTracker.startSession();

			} catch (Exception e) {

			}

			// A null or empty id ends here with a toast and finish, and nothing is fetched.
			if (forumId == null || forumId.isEmpty()) {
				showToast("Invalid forum");
				finish();
			} else
				fetchDetails();

		} else {
			// bind data
			forumId = forum.id;
			// The extra already holds the full question, so no details request is made.
			bindForum();
		}

		// Logged-out users only see a prompt in the answer box. Ads load, and the keyboard is kept
		// hidden, only for logged-in users.
		if (!session.isLoggedIn()) {

			((EditText) findViewById(R.id.input_question)).setHint("Login to write answer.");
		}

		else {
			AdRequest adRequest = new AdRequest.Builder().build();

			((AdView) findViewById(R.id.adView)).loadAd(adRequest);

			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_refresh, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			// Until the linked question's details come, there is nothing to refresh: binding them
			// loads the answers.
			if (adapter == null)
				return true;
			// Clearing and notifying first empties the list on screen while the new answers load.
			answers.clear();
			adapter.notifyDataSetChanged();
			loadAnswers();
			Logger.trackEvent(null, "forum", "refresh", forum.question);
			return true;
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
