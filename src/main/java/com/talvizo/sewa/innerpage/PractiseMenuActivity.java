/*
 * Menu screen for one paper. It offers a syllabus PDF that is downloaded or opened, a button into
 * practice questions, and an expandable list of past papers from LevelProvider. onCreate reads the
 * subject id, name, syllabus url and objective flag from extras, and an app link's query
 * parameters replace all four. onClick routes the two buttons to downloadSyllabus and
 * openPractice, which both read those fields.
 */
package com.talvizo.sewa.innerpage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ExpandableListView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.model.SubjectItem;
import com.talvizo.sewa.data.LevelProvider;
import com.talvizo.sewa.util.FileDownloadTask;
import com.talvizo.sewa.util.PaperListAdapter;
import com.talvizo.sewa.library.Logger;

import java.io.File;
import java.util.List;

public class PractiseMenuActivity extends BaseActivity implements
		View.OnClickListener {

	int selectedGroup = -1;
	ExpandableListView expandableList;
	List groups, children;
	String subjectName, syllabusUrl, subjectId;
	/**
	 * Chooses the practice screen: objective questions when true, subjective otherwise.
	 */
	boolean isObjective;

	SubjectItem subject;
	
	/**
	 * Hands the file to any installed PDF viewer; when none exists, ActivityNotFoundException is
	 * caught and a toast is shown instead.
	 */
	public void openPdf(File file) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/pdf");
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast("No Application Available to fiew this file type");
		}
	}

	// Opens the syllabus if it was already downloaded, otherwise downloads it
	private void downloadSyllabus() {
		// An existing file for this url is opened directly instead of being fetched again.
		File file = Logger.getDownloadFile(syllabusUrl);
		if (!file.exists()) {
			FileDownloadTask task = new FileDownloadTask(this, syllabusUrl);
			// execute starts the download task, and the toast only reports that it began.
			task.execute();
			showToast("Downloading - " + subjectName);
		} else {
			openPdf(file);
		}
	}

	protected void openPractice(){
		// Values from subject win when it is non-null; otherwise the fields read in onCreate are
		// used.
		String subjectId = subject == null ? this.subjectId : subject.getId();
		String subjectName = subject == null ? this.subjectName : subject.getName();
		
		Intent i = new Intent(getApplicationContext(),
				isObjective ? QuestionsPractiseActivity.class
						: QuestionsSubjectiveActivity.class);
		
		i.putExtra("subjectid", subjectId);
		i.putExtra("subjectname", subjectName);
		startActivity(i);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pract_btn_dwn:
			// A missing or empty syllabus value gives a toast instead of a download.
			if (syllabusUrl == null || syllabusUrl.length() == 0) {
				showToast("Link not avialable");
			} else {
				downloadSyllabus();
			}
			break;
		case R.id.pract_btn_pract:
			openPractice();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practisemenu);

		subjectId = getIntent().getStringExtra("subid");
		syllabusUrl = getIntent().getStringExtra("syllabus");
		subjectName = getIntent().getStringExtra("subname");
		// Extras default to objective when "io" is absent, but a link counts as objective only for
		// io=1. A link without io therefore opens subjective practice.
		isObjective = getIntent().getBooleanExtra("io", true);

		Uri appLinkData = getIntent().getData();
		if (Logger.isAppLink(appLinkData)) {
			subjectId = appLinkData.getQueryParameter("subid");
			syllabusUrl = appLinkData.getQueryParameter("syllabus");
			subjectName = appLinkData.getQueryParameter("subname");
			isObjective = "1".equals(appLinkData.getQueryParameter("io"));
		}

		setTitle("Paper : " + subjectName);

		findViewById(R.id.pract_btn_dwn).setOnClickListener(this);
		findViewById(R.id.pract_btn_pract).setOnClickListener(this);

		LevelProvider levelProvider = new LevelProvider(getApplicationContext());
		// Both lists are fetched with the same subject id and the "pq" key, and a null id is
		// passed on unchanged.
		groups = levelProvider.getGroups(subjectId, "pq");
		children = levelProvider.getChildren(subjectId, "pq");

		expandableList = (ExpandableListView) findViewById(R.id.list);
		PaperListAdapter adapter = new PaperListAdapter(this, groups, children);

		expandableList.setClickable(true);
		expandableList.setGroupIndicator(null);

		expandableList.setAdapter(adapter);
		expandableList.setOnGroupExpandListener(new PaperGroupExpandListener(this));

		ActionBar actionbar = getSupportActionBar();
		actionbar.setHomeButtonEnabled(true);
		actionbar.setDisplayHomeAsUpEnabled(true);

		Logger.trackPage(this, "/PaperPractice/" + subjectName);
	}
}
