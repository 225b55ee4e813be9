/*
 * Lists the question bank items of one subject from QuestionBankStore, taking the subject id and
 * name from extras or from an app link's query parameters. A widget or link launch sets
 * fromWidget, and finish then also starts the main screen, so closing leads there. Without a
 * subject id the activity closes at once.
 */
package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.db.QuestionBankStore;
import com.talvizo.sewa.library.Logger;

import java.util.List;

public class QuestionBankListActivity extends BaseActivity {

	ArrayAdapter<?> adapter;
	List questions;
	ListView listView;
	QuestionBankStore questionStore;
	/**
	 * True for the "widget" source extra or for any app link.
	 */
	boolean fromWidget = false;
	String subjectId, subjectName;

	@Override
	public void finish() {
		// The activity is closed first and the main screen is started afterwards, with NEW_TASK
		// and CLEAR_TOP.
		super.finish();
		if (fromWidget) {
			startActivity(new Intent(getApplicationContext(),
					MainActivity.class).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_simple);

		questionStore = new QuestionBankStore(getApplicationContext());

		subjectId = getIntent().getStringExtra("subid");
		subjectName = getIntent().getStringExtra("subname");
		fromWidget = "widget".equals(getIntent().getStringExtra("from"));

		Uri appLinkData = getIntent().getData();
		if (Logger.isAppLink(appLinkData)) {
			subjectId = appLinkData.getQueryParameter("subid");
			subjectName = appLinkData.getQueryParameter("subname");
			fromWidget = true;
		}

		// Only the id is required. A missing id still routes through finish, so widget and link
		// launches land on the main screen.
		if (subjectId == null) {
			finish();
		} else {
			questions = questionStore.getBySubject(subjectId);

			adapter = new QuestionBankArrayAdapter(this, getApplicationContext(),
					R.layout.row_item_question_bank, questions);

			listView = (ListView) findViewById(R.id.listView);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new QuestionBankItemClickListener(
					this));

			ActionBar actionbar = getSupportActionBar();
			actionbar.setHomeButtonEnabled(true);
			actionbar.setDisplayHomeAsUpEnabled(true);

			// A null subject name drops the suffix, leaving "Question Bank " as the title.
			setTitle("Question Bank "
					+ (subjectName != null ? " - " + subjectName : ""));

			Logger.trackPage(this, "/question-bank-list/" + subjectName);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_home, menu);
		return super.onCreateOptionsMenu(menu);
	}

}
