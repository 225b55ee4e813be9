/*
 * Lists the model tests stored for one fixed category id through QuestionListAdapter, and
 * ItemClickListener handles item taps. When online, the refresh menu item clears the stored tests
 * and marks a sync as needed. When the screen was reached from a widget extra or an app link,
 * finishing it also opens MainActivity.
 */
package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.account.SubscriptionApi;
import com.talvizo.sewa.data.QuestionLoader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;

import java.util.List;

public class CurrentAffairListActivity extends BaseActivity
{

	String categoryId = "616";

	boolean fromWidget = false;
	QuestionLoader loader;
	List items;
	ArrayAdapter adapter;
	ListView listView;
	SubscriptionApi subscriptionApi;

	@Override
	public void finish()
	{
		// The screen closes first. MainActivity is then started with NEW_TASK and CLEAR_TOP, so an
		// existing main screen in the task has the activities above it cleared rather than getting
		// a second copy.
		super.finish();
		if (fromWidget)
		{
			startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listview_simple);
		loader = new QuestionLoader(this);
		subscriptionApi = new SubscriptionApi(this);
		// The app-link check below can only turn this flag on, never off.
		fromWidget = "widget".equals(getIntent().getStringExtra("from"));

		if (Logger.isAppLink(getIntent().getData()))
		{
			fromWidget = true;
		}

		// The list is read once here; a refresh does not reload it but leaves the screen.
		items = loader.getModelTests(categoryId);
		adapter = new QuestionListAdapter(CurrentAffairListActivity.this, getApplicationContext(), R.layout.row_item_model_test, items);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setTitle("Current Affair Quiz - Lok Sewa Nepal");
		Logger.trackPage(CurrentAffairListActivity.this, "/current-affair-quiz");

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
		switch (item.getItemId())
		{

		case R.id.menu_refresh:
			// Works only when online: the stored tests are cleared, the sync flag is set and a
			// message is shown, and then the screen is left through onBackPressed.
			if (AppUtils.isOnline(getApplicationContext()))
			{
				new QuestionLoader(this).clearModelTests();
				AppUtils.setSyncRequired(CurrentAffairListActivity.this, true);
				AppUtils.showMessage(CurrentAffairListActivity.this, "Updating current affair data. Please check back after syncing.");
				onBackPressed();
			}
			else
			{
				AppUtils.showToast(getApplicationContext(), "No internet connection");
			}
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		// Only the refresh item reaches this line, so the event is reported as handled.
		return true;
	}
}
