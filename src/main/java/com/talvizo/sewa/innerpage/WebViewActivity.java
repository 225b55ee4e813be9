/*
 * Shows either a web URL or an inline HTML string in a WebView. The extras supply html, url, page,
 * id and title. An app link replaces the url with its own parameter, kept only when
 * AppUtils.isSitePage accepts it, and sets launchedFromLink, which starts a SessionTracker
 * session. finish ends that session and reopens MainActivity. Sharing builds a link from pageName
 * and pageId, and the share menu is cleared whenever pageId is empty; ads depend on the stored
 * show_ads preference.
 */
package com.talvizo.sewa.innerpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.library.SessionTracker;

public class WebViewActivity extends BaseActivity {
	/**
	 * Set only for app link launches; it drives the session end and the MainActivity relaunch in
	 * finish.
	 */
	boolean launchedFromLink = false;
	String title, pageId, pageName;
	SessionTracker sessionTracker;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_simple_page);
		sessionTracker = new SessionTracker(this);
		
		// get data from extras
		String html = getIntent().getStringExtra("html");
		String url = getIntent().getStringExtra("url");
		pageName = getIntent().getStringExtra("page");
		pageId = getIntent().getStringExtra("id");

		// from widget or deep link
		Uri data = getIntent().getData();
		if(Logger.isAppLink(data)){
			url = data.getQueryParameter("url");
			// A link url that isSitePage rejects becomes null, so the html branch below is used
			// instead.
			if (!AppUtils.isSitePage(url))
				url = null;
			launchedFromLink = true;
			
			//start session while open app by link
			sessionTracker.startSession();
		}

		// webview
		WebView webview = (WebView) findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls( true );
		webview.setWebViewClient(new WebPageClient(this));
		webview.setOnLongClickListener(new WebPageLongClickListener(this));
		webview.setLongClickable(false);

		//local or external link
		if (url != null && !url.isEmpty()) {
			// load link
			webview.loadUrl(url);
		} else {
			// load local code
			webview.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
			webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}

		// back button on action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// page title on action bar
		title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		
		Logger.trackPage(this, "/webview/"+title);
		loadAds();
	}


	private void loadAds() {
		if (AppUtils.isOnline(this)) {
			LinearLayout adView = (LinearLayout) findViewById(R.id.adView);
			//preferences
			Prefs prefs = new Prefs(this);

			// A show_ads value of 1 adds a banner; 2, or any other value, adds nothing.
			if(prefs.getInt("show_ads") == 2 ) {

			}else if(prefs.getInt("show_ads") == 1 ) {
				// The AdView is built in code with the smart banner size and a unit id from
				// resources, then placed into the LinearLayout container.
				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(getString(R.string.admob_id_webview));
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				adView.addView(mAdView);
			}
		}
	}

	/**
	 * open main activity if launched from link
	 * and end the session started for it
	 */
	@Override
	public void finish() {
		// For link launches, MainActivity is started and the session is ended before the activity
		// closes.
		if(launchedFromLink){
			startActivity(new Intent(this, MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			//end session while open app by link
			sessionTracker.endSession();
		}
		super.finish();

	}


	/* 
	 * share link on menu
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/* 
	 * share link on menu
	 * (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_share:
			// The shared link joins pageName and pageId as given; onPrepareOptionsMenu hides this
			// item when pageId is empty.
			startActivity(AppUtils.createShareIntent("Share this",
					"http://exam-prep.example/" + pageName + "/?id="
							+ pageId));
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// disable sharing on local page
		if(pageId == null || pageId.isEmpty()){
			menu.clear();
		}
		return super.onPrepareOptionsMenu(menu);
	}

}
