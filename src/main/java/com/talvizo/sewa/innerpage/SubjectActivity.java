/*
 * Lists the subjects of one course. onCreate takes a title, a course id and a target activity
 * class name from the extras, or from an app link that overrides them. It loads the subjects and
 * otherSubjects lists from LevelProvider, and setupList passes both lists and the resolved target
 * class to SubjectAdapter. The refresh menu clears the stored LevelProvider data, flags a sync and
 * closes the screen; leaving a widget-launched screen reopens MainActivity.
 */
package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.adapter.SubjectAdapter;
import com.talvizo.sewa.data.LevelProvider;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;

import java.util.List;

public class SubjectActivity extends BaseActivity {
	String title, courseId, activityName;
	List subjects, otherSubjects;
	ArrayAdapter adapter;
	ListView listView;

	LevelProvider subjectRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_simple);
		
		// back button on action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// get data from extras, widget
		title = getIntent().getStringExtra("title");
		// The course id is read under the "pqbqtq" key, and an app link uses the same key as a
		// query parameter.
		courseId = getIntent().getStringExtra("pqbqtq");
		activityName = getIntent().getStringExtra("activity");
		
		// from widget or deep link
		Uri data = getIntent().getData();
		if(Logger.isAppLink(data)){
			title = data.getQueryParameter("title");
			courseId = data.getQueryParameter("pqbqtq");
			activityName = data.getQueryParameter("activity");
		}
		
		if (title != null) {
			setTitle(title);
		}
		
		//init subjects
		subjectRepository = new LevelProvider(getApplicationContext());
		// The first argument is the string "null", not a null reference.
		subjects = subjectRepository.getSubjects("null", courseId);
		otherSubjects = subjectRepository.getOtherSubjects("null", courseId);
		
		setupList();
		Logger.trackPage(this, "/subject/"+title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// refresh link on menu
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main_refresh, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/* refresh link on menu */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh reports the event as handled; every other item is left to the base class.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			if(AppUtils.isOnline(getApplicationContext())){
				// Stored data is cleared only when online, so an offline user keeps the current
				// list. After the sync flag is set, the screen closes through onBackPressed, which
				// also reopens MainActivity for widget launches.
				new LevelProvider(this).clear();
				AppUtils.setSyncRequired(this, true);
				AppUtils.showMessage(this, "Updating subjects. Please check back after syncing.");
				onBackPressed();
			}else{
				AppUtils.showToast(getApplicationContext(), "No internet connection");
			}
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * close current activity
	 * and return to main activity when opened from widget
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only the "from" extra decides this; an app link launch does not reopen MainActivity
		// here.
		if("widget".equals(getIntent().getStringExtra("from"))) startActivity(new Intent(getApplicationContext(),
				MainActivity.class));		
	}

	private void setupList() {
		// An empty or missing subject list flags a sync and finishes the activity.
		if(subjects == null || subjects.isEmpty()){
			AppUtils.showToast(getApplicationContext(), "No data available. Please check back after syncing.");
			AppUtils.setSyncRequired(getApplicationContext(), true);
			finish();
		}
		Class targetClass;
		
		// A null or unknown class name makes Class.forName throw, which is caught here, so rows
		// open PractiseMenuActivity instead.
		try {
			targetClass = Class.forName(activityName);
		} catch (Exception e) {
			targetClass = PractiseMenuActivity.class;
		}
		
		adapter = new SubjectAdapter(this, subjects, otherSubjects, targetClass);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		// A transparent selector keeps the list from drawing its default highlight on touch.
		listView.setSelector(android.R.color.transparent);
	}
}
