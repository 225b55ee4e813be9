/*
 * Shows one piece of content opened from an app link. onCreate reads the link's host, path and id
 * into pageType and itemId, then either loads an accepted web page straight into the WebView or
 * calls loadContent. loadContent picks a store table, request action and title from pageType, and
 * answers from the local ContentStore when it holds the item, otherwise posts to the API with this
 * activity as the callback. Both paths end in onResponse, which renders the first record as HTML
 * and stores it if it was missing. finish always sends the user to the main screen and ends the
 * tracking session.
 */
package com.talvizo.sewa.innerpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.model.NewsItem;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.model.QuestionBankItem;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.library.SessionTracker;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class DeepLinkActivity extends BaseActivity implements ApiCallback {

	ContentStore contentStore;
	WebView webView;
	SessionTracker sessionTracker;
	String pageTitle = "LokSewa Nepal";
	/**
	 * Stays "web" unless a link sets it, and that value makes onCreate load the link's url
	 * parameter instead of stored content.
	 */
	String pageType = "web";
	/**
	 * Replaced by the link's id parameter, which is null when the link has none; a null or empty
	 * id hides the share menu.
	 */
	String itemId = "0";

	/**
	 * Builds the banner in code and adds it to the adView container; offline, or with the setting
	 * off, the container stays empty.
	 */
	private void loadBannerAd() {
		if (AppUtils.isOnline(this)) {
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.adView);

			Prefs prefs = new Prefs(this);
			// The banner is only added when the "show_ads" setting is 1
			if (prefs.getInt("show_ads") == 1) {
				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(getString(R.string.admob_id_webview));
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adLayout.addView(adView);
			}
		}
	}

	/**
	 * pageType selects the API action, the window title and the store table together. For example,
	 * "current-affair" gives action get_news, the title "Current Affair - LokSewa Nepal" and the
	 * news table, and any unrecognised type falls to the study questions branch.
	 */
	private void loadContent(String pageType, String itemId) {

		JSONArray result = null;

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("id", itemId));

		if (pageType.equals("news") || pageType.equals("current-affair")) {
			pairs.add(new BasicNameValuePair("action", "get_news"));
			pageTitle = (pageType.equals("news") ? "News" : "Current Affair")
					+ " - LokSewa Nepal";
			result = contentStore.query("news", "id", itemId, 0, 0);
		} else if (pageType.equals("question-bank")
				|| pageType.equals("gorkhapatra")) {
			pairs.add(new BasicNameValuePair("action", "get_question_banks"));
			pageTitle = (pageType.equals("question-bank") ? "Question Bank"
					: "Gorkhapatra")
					+ " - LokSewa Nepal";
			result = contentStore.query("images", "id", itemId, 0, 0);
		} else {
			pairs.add(new BasicNameValuePair("action", "get_questions"));
			pageTitle = "Study Question - LokSewa Nepal";
			result = contentStore.query("study", "id", itemId, 0, 0);
		}

		setTitle(pageTitle);

		// Use the locally stored item if present, otherwise fetch it
		if (result != null && result.length() > 0) {
			// Calls onResponse synchronously, so webView and contentStore must already be set
			// before loadContent runs.
			onResponse("table", result.toString());
		} else {
			// The page type is the request tag, and the reply comes back through onResponse on
			// this activity.
			new ApiClient(this).post(pageType, pairs, this);
		}
	}

	@Override
	public void onResponse(String tag, String response) {

		String html = "LokSewa Nepal";
		try {
			JSONArray array = new JSONArray(response);
			if (array.length() > 0) {
				if (pageType.equals("news") || pageType.equals("current-affair")) {
					NewsItem ni = new NewsItem(array.getJSONObject(0));
					html = "<h3>" + ni.title + "</h3>" + ni.content;
					// Records from the local query are already stored, so this check only adds
					// items fetched from the API and never writes a duplicate row.
					if (!contentStore.exists("news", ni.id)) {
						contentStore.insert("news", array.getJSONObject(0), null);
					}
				} else if (pageType.equals("question-bank") || pageType.equals("gorkhapatra")) {
					QuestionBankItem qbi = new QuestionBankItem(array.getJSONObject(0));
					html = "<body style='text-align:center;'><h3>" + qbi.getTitle()
							+ "</h3>" + "<img src='" + qbi.getImageUrl()
							+ "' style='min-width:300px;width:100%;'>"
							+ "</body>";
					if(!contentStore.exists("images", qbi.getId())){
						contentStore.insert("images", array.getJSONObject(0), null);
					}
				} else {
					Question question = new Question(array.getJSONObject(0));
					html = "<h3>" + question.question + "</h3>" + question.description;
					if (!contentStore.exists("study", question.id)) {
						contentStore.insert("study", array.getJSONObject(0), null);
					}
				}
			}
		} catch (Exception e) {
		}

		// Runs after every outcome, so the view always gets either the rendered item or the
		// fallback text.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	@Override
	public void finish() {
		// NEW_TASK with CLEAR_TOP makes closing a linked page land on the main screen. endSession
		// runs whether or not onCreate started a session.
		startActivity(new Intent(this, MainActivity.class).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		sessionTracker.endSession();
		super.finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_simple_page);

		sessionTracker = new SessionTracker(this);

		Uri appLinkData = getIntent().getData();
		// Only a recognised app link changes pageType and itemId; otherwise the field defaults
		// stay.
		if (Logger.isAppLink(appLinkData)) {
			sessionTracker.startSession();
			try {				
				String appLinkHost = appLinkData.getHost();
				String appLinkPath = appLinkData.getPath();
				itemId = appLinkData.getQueryParameter("id");
				
				// Links on the site host carry the type in the path, and other links carry it in
				// the host; slashes are stripped. For example, a site link with path "/news/" and
				// id=12 gives pageType "news" and itemId "12".
				pageType = (appLinkHost.equals("prep-app.example") ? appLinkPath
						: appLinkHost).replaceAll("/", "");
			} catch (Exception e) {
				// A link without a host throws at the comparison after itemId is read, which
				// leaves pageType as "web".
				e.printStackTrace();
			}
		}

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new DeepLinkWebViewClient(this));
		webView.setOnLongClickListener(new DeepLinkLongClickListener(this));
		webView.setLongClickable(false);

		// Created before loadContent, which queries it immediately.
		contentStore = new ContentStore(getApplicationContext());

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (pageType.equals("web")) {
			String url = getIntent().getData().getQueryParameter("url");

			// A url that AppUtils.isSitePage rejects leaves the view empty.
			if (AppUtils.isSitePage(url)) {
				webView.loadUrl(url);
			}
		} else {
			// Cached responses are used when present, even if stale, and the network is used only
			// when nothing is cached.
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			loadContent(pageType, itemId);
		}
		// For content pages loadContent has already set pageTitle; web pages are logged with the
		// default title.
		Logger.trackPage(this, "/deeplink/" + itemId + "/" + pageTitle);
		loadBannerAd();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With no id there is nothing to put in the shared link, so the share item is removed.
		if (itemId == null || itemId.isEmpty()) {
			menu.clear();
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_share:
			// Builds the link in the site form that onCreate parses back, so type "news" with id
			// 12 shares path /news/ with id=12.
			startActivity(AppUtils.createShareIntent("Share this "
					+ pageType, "http://prep-app.example/" + pageType + "/?id="
					+ itemId));
			break;

		}
		return super.onOptionsItemSelected(item);
	}
}
