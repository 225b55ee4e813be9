/*
 * Shows one institute, looked up by id in the local InstituteStore: its name, HTML description and
 * cover image, plus call, map and cover click listeners that receive this activity. The id comes
 * from the "id" extra, or failing that from the opening link, which sets fromLink. fromLink
 * decides whether finish reopens the main screen on its institute fragment. onCreate uses it to
 * open that screen exactly once when the institute is missing.
 */
package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.model.InstituteItem;
import com.talvizo.sewa.db.InstituteStore;
import com.talvizo.sewa.ui.ImageLoader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;

public class InstituteDetailsActivity extends BaseActivity {

	InstituteItem institute;
	InstituteStore instituteStore;
	ImageLoader imageLoader;
	/**
	 * True only when the id was read from the link data.
	 */
	boolean fromLink = false;

	/**
	 * ACTION_DIAL fills the dialer with the number without placing the call.
	 */
	final void callNumber(String number) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	@Override
	public void finish() {
		if (fromLink) {
			startActivity(new Intent(this, MainActivity.class).putExtra(
					"fragment", "institute").setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_institute);

		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(true);

		instituteStore = new InstituteStore(this);
		imageLoader = new ImageLoader(this);

		String instituteId = getIntent().getStringExtra("id");

		// Fall back to the id in the opening link
		if (instituteId == null || instituteId.isEmpty()) {
			// With no intent data the lookup throws and the catch swallows it, so fromLink stays
			// false and a null or empty id goes to findById.
			try {
				instituteId = getIntent().getData().getQueryParameter("id");
				fromLink = true;
			} catch (Exception e) {
			}
		}

		institute = instituteStore.findById(instituteId);

		// Whether the id was null, empty or unknown, the result is the same: a toast, the main
		// screen, and this activity closing.
		if (institute == null) {
			AppUtils.showToast(this, "Not found");
			// finish() opens the main screen itself for a link
			if (!fromLink)
				startActivity(new Intent(this, MainActivity.class).putExtra(
						"fragment", "institute").setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		} else {

			((TextView) findViewById(R.id.txt_name)).setText(institute.name);

			WebView webView = (WebView) findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadDataWithBaseURL(null, institute.description, "text/html",
					"utf-8", null);

			imageLoader.load(institute.imageUrl, (ImageView) findViewById(R.id.img_cover));

			findViewById(R.id.btn_call).setOnClickListener(
					new InstituteCallListener(this));
			findViewById(R.id.btn_map).setOnClickListener(
					new InstituteMapListener(this));
			findViewById(R.id.img_cover).setOnClickListener(
					new InstituteCoverListener(this));

			setTitle(institute.name + " - LokSewa Nepal");

			Logger.trackPage(this, "/institute/" + institute.name);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_home, menu);
		return super.onCreateOptionsMenu(menu);
	}
}
