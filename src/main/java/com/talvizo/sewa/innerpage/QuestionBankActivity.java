/*
 * Pages through the question bank items of one subject, starting at the intent's position, with a
 * share action for the page on screen. The item list is loaded once in onCreate into a static
 * field. currentPosition tracks the visible page so the share link names the right item. A banner
 * ad loads when online and is hidden otherwise.
 */
package com.talvizo.sewa.innerpage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.model.QuestionBankItem;
import com.talvizo.sewa.db.QuestionBankStore;
import com.talvizo.sewa.library.AppUtils;

import java.util.List;

public class QuestionBankActivity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance of this activity and replaced whenever one is
	 * created.
	 */
	static List questionList;
	QuestionBankStore questionStore;
	/**
	 * Index into questionList of the page on screen; it starts at the intent's position and the
	 * share action reads it.
	 */
	int currentPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_simple);

		questionStore = new QuestionBankStore(getApplicationContext());
		questionList = questionStore.getBySubject(getIntent().getStringExtra(
				"subject_id"));

		ViewPager vPager = (ViewPager) findViewById(R.id.pager);
		QuestionPagerAdapter qAdapter = new QuestionPagerAdapter(
				getSupportFragmentManager());

		vPager.setAdapter(qAdapter);
		int initialPosition = getIntent().getIntExtra("position", 0);
		currentPosition = initialPosition;
		vPager.setCurrentItem(initialPosition);
		// Attached after setCurrentItem, so the initial jump never reaches the listener;
		// currentPosition was assigned directly above for that reason.
		vPager.setOnPageChangeListener(new QuestionPageChangeListener(this));

		// The title counts from 1, so position 2 of a 10-item list shows "3/10".
		setTitle("Question Bank : " + (initialPosition + 1) + "/"
				+ questionList.size());

		ActionBar actionbar = getSupportActionBar();
		actionbar.setHomeButtonEnabled(true);
		actionbar.setDisplayHomeAsUpEnabled(true);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		if (AppUtils.isOnline(this)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			// GONE removes the ad view from the layout instead of leaving empty space.
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_share:
			// Uses the site's question-bank link form, which DeepLinkActivity parses into the type
			// "question-bank". The cast requires the list to hold QuestionBankItem objects.
			startActivity(AppUtils.createShareIntent("Share this "
					+ "Question Bank", "http://prep-app.example/"
					+ "question-bank" + "/?id="
					+ ((QuestionBankItem) questionList.get(currentPosition))
							.getId()));
			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
