/*
 * Shows subjective questions as a heading plus an HTML answer rendered in a WebView, loaded much
 * like the objective practice screen. Extras or an app link choose between subject mode and
 * single-question mode. loadQuestions reads local data or posts a remote request that is handled
 * by SubjectiveQuestionsCallback, and showQuestion renders the entry at currentIndex. Nothing is
 * scored; showNextSetDialog only offers another set or a return to the main menu. Reporting,
 * finishing and sharing follow the same paths as the objective screen.
 */
package com.talvizo.sewa.innerpage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.data.AppConfig;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.ui.Loader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QuestionsSubjectiveActivity extends BaseActivity {
	String subjectId, subjectName;
	TextView questionText;
	WebView contentWebView;

	Loader progressHelper;
	boolean fromWidget = false;
	ApiClient questionRepository;
	/**
	 * currentIndex selects the question to show and share; page is passed to AppConfig.buildParams
	 * for remote subject requests.
	 */
	int currentIndex = 0, page = 0;
	/**
	 * A non-empty questionId, set only from an app link, puts the screen in single-question mode.
	 */
	String questionId = "";
	List questions = new ArrayList<Question>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions_practise_subjective);
		subjectId = getIntent().getStringExtra("subjectid");
		subjectName = getIntent().getStringExtra("subjectname");
		// This is false unless the "from" extra is exactly "widget"; an app link sets it true
		// below.
		fromWidget = "widget".equals(getIntent().getStringExtra("from"));
		// from widget or deep link
		Uri data = getIntent().getData();
		// App link parameters override the extras for the id, subject and subject name.
		if(Logger.isAppLink(data)){
			questionId = data.getQueryParameter("id");
			subjectId = data.getQueryParameter("subjectid");
			subjectName = data.getQueryParameter("subjectname");
			fromWidget = true;
		}

		questionRepository = new ApiClient(getApplicationContext());
		questionText = (TextView) findViewById(R.id.quest_txt_sub);
		contentWebView = (WebView) findViewById(R.id.webView);
		// JavaScript is turned on for the description HTML, and zoom controls are turned off.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setBuiltInZoomControls( false );
		// A long-click listener is registered, then the view is marked not long-clickable; what
		// the listener does is defined in SubjectiveLongClickListener.
		contentWebView.setOnLongClickListener(new SubjectiveLongClickListener(this));
		contentWebView.setLongClickable(false);
		
		progressHelper = new Loader(this);

		// left, right
		if(questionId == null || questionId.isEmpty()){
			findViewById(R.id.ll_right).setOnClickListener(new SubjectiveRightListener(this));
			findViewById(R.id.ll_left).setOnClickListener(new SubjectiveLeftListener(this));
		}
		// report button
		findViewById(R.id.ll_report).setOnClickListener(new SubjectiveReportListener(this));
		// comment button
		findViewById(R.id.ll_comment).setOnClickListener(new SubjectiveCommentListener(this));

		// back button on action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must follow the view and loader setup, because it may show a question or the loader
		// immediately.
		loadQuestions();
		// show ads when online
		AdView mAdView = (AdView) findViewById(R.id.adView);
		if (AppUtils.isOnline(this)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}else{
			mAdView.setVisibility(View.GONE);
		}

		Logger.trackPage(this, "/question-practice/"+subjectName);
	}


	final void loadQuestions() {
		// Single-question mode: local lookup by id first, then a remote fetch, and otherwise a
		// return to MainActivity.
		if(questionId != null && !questionId.isEmpty()){
			questions = questionRepository.getQuestionsById(questionId);
			
			if(questions != null && !questions.isEmpty()){
				showQuestion(0);
			}else if(AppUtils.isOnline(this)){
				ArrayList nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("action", "get_questions"));
				nameValuePairs.add(new BasicNameValuePair("id", questionId));
				submitQuestionRequest(nameValuePairs);
			}else{
				AppUtils.showToast(getApplicationContext(), "No internet connection");
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		}
		else if (AppUtils.isOnline(this)) {
			// When online, subject mode always asks the server for the "subjective" type at the
			// current page.
			ArrayList<NameValuePair> nameValuePairs = AppConfig.buildParams("questions", page, new String[]{subjectId, "subjective", "20"});
			// request on async task
			submitQuestionRequest(nameValuePairs);
		} else {
			// Offline fallback to stored questions; if there are none, the screen shows a message
			// and closes.
			questions = questionRepository.getQuestionsBySubject(subjectId);
			if (questions != null && !questions.isEmpty() ) {
				showQuestion(currentIndex);
			} else {
				AppUtils.showToast(getApplicationContext(),
						"No data available. Please check network connection");
				finish();
			}
		}
	}
	
	void showQuestion(int index) {
		// An index at or beyond the list size is ignored, leaving the previous content on screen.
		if (index < questions.size()) {
			Question question = (Question) questions.get(index);
			questionText.setText((index + 1) + " . " + question.question);
			// Loads the description as HTML with no base URL, so it is shown as given rather than
			// fetched.
			contentWebView.loadDataWithBaseURL(null, question.description, "text/html", "UTF-8", null);
			// Scrolls to the top so a new answer does not open at the previous one's scroll
			// position.
			contentWebView.scrollTo(0, 0);
			// A linked question gets a fixed title; otherwise the title shows the position, for
			// example "Subject  4 / 20".
			setTitle(questionId != null && !questionId.isEmpty()? "Subjective Question - Exam Prep" : subjectName + "  " + (index + 1) + " / " + questions.size());
		}
	}

	private void submitQuestionRequest(ArrayList nameValuePairs) {
		// The loader is shown before the post; SubjectiveQuestionsCallback is given this activity
		// to deliver the response.
		progressHelper.show();
		questionRepository.post("questions", nameValuePairs,
				new SubjectiveQuestionsCallback(this));
	}

	/**
	 * Keeps no score, only offering another set or the main menu through listeners that are given
	 * this activity.
	 */
	final void showNextSetDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(subjectName);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("Thanks for practice. Read another set?");
        builder.setPositiveButton("Next Set", new SubjectiveNextSetListener(this));
        builder.setNegativeButton("Main menu", new SubjectiveMainMenuListener(this));
        builder.create().show();
	}

	/**
	 * show dialog screen
	 * to collect new question feedback
	 * from user
	 * @param question question to report
	 */
	protected void showReportDialog(final Question question) {
		// The message view and the question go to the submit listener, which reads the text when
		// Submit Report is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogPage = LayoutInflater.from(this).inflate(
				R.layout.page_report, null);
		TextView messageView = (TextView) dialogPage
				.findViewById(R.id.txt_message);
		builder.setView(dialogPage)
				.setTitle("Report this question")
				.setPositiveButton("Submit Report",
						new SubjectiveReportDialogListener(this,
								messageView, question));

		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * send user feedback to remote server
	 * @param question reported question
	 * @param message message from user
	 */
	// send report to server
	protected void sendReport(Question question, String message) {
		// The same feedback request as the objective screen: a "Question #" name with the id, a
		// report type, the message and the user's email.
		ArrayList nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "send_feedback"));
		nameValuePairs.add(new BasicNameValuePair("name", "Question #"
				+ question.id));
		nameValuePairs.add(new BasicNameValuePair("type", "report"));
		nameValuePairs.add(new BasicNameValuePair("message", message));
		nameValuePairs.add(new BasicNameValuePair("email", Logger.getEmail(getApplicationContext())));
		
		progressHelper.show("Sending report", "Report sending in progress.");
		
		// request on async task
		questionRepository.post("report", nameValuePairs,
				new SubjectiveReportCallback(this));
	}

	/**
	 *open main activity
	 *while user launch app from widget or link
	 */
	@Override
	public void finish() {
		// The activity closes first, then MainActivity is started when the screen came from a
		// widget or link.
		super.finish();
		if(fromWidget) startActivity(new Intent(getApplicationContext(),
				MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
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
			// Sharing uses the id of the question at currentIndex; every item still reaches the
			// base class afterwards.
			switch (item.getItemId()) {
			case R.id.menu_share:
				// nothing is shown to share while the questions load
				if (currentIndex < questions.size())
					startActivity(AppUtils.createShareIntent("Share this Question",
							"http://exam-prep.example/question-subjective/?id="
									+ ((Question) questions.get(currentIndex)).id));
				break;
			}
			return super.onOptionsItemSelected(item);
		}
	
}
