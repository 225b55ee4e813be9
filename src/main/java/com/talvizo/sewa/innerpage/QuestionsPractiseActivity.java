/*
 * Runs an objective multiple-choice practice session for one subject, or for a single question
 * opened from an app link. onCreate reads the subject or question id from the intent extras, or
 * from an app link that overrides them, wires the option views and controls, and then calls
 * loadQuestions. loadQuestions fills the shared questions list from local storage, or posts a
 * remote request whose response goes to PractiseQuestionsCallback. showQuestion renders the entry
 * at currentIndex and stores its answer in correctOption, which onClick checks against each tapped
 * option. moveToNext and moveToPrevious step currentIndex, and stepping past the last question
 * shows the score dialog.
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
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.data.AppConfig;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.SwipeDetector;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.ui.Loader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QuestionsPractiseActivity extends BaseActivity implements
		View.OnClickListener {
	String subjectId, subjectName;
	public TextView questionText, option1View, option2View, option3View, option4View;

	/**
	 * currentIndex is the position of the question on screen and is also used by the share menu;
	 * page is passed to AppConfig.buildParams when a subject set is requested from the server.
	 */
	int currentIndex = 0, page = 0;
	String questionId = "";
	/**
	 * Raw list of Question objects, replaced as a whole by loadQuestions; the repository result
	 * may be null, which loadQuestions checks before showing anything.
	 */
	List questions = new ArrayList<Question>();
	/**
	 * correctOption is parsed from the shown question's answer field; the counters only ever grow
	 * during the session and feed the result dialog.
	 */
	int correctOption = 0, correctCount = 0, wrongCount = 0;
	/**
	 * answered makes only the first tap on each question count toward the score; fromWidget makes
	 * finish reopen MainActivity.
	 */
	boolean answered = false, fromWidget = false;
	View wrapperView; //for swipe touch
	ApiClient questionRepository;
	Loader progressHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions_practise);
		subjectId = getIntent().getStringExtra("subjectid");
		subjectName = getIntent().getStringExtra("subjectname");
		// Comparing against the literal keeps this false when the "from" extra is missing or null.
		fromWidget = "widget".equals(getIntent().getStringExtra("from"));
		// from widget or deep link
		Uri data = getIntent().getData();
		// An app link replaces the extras, and a non-empty id query parameter switches the screen
		// into single-question mode for the rest of its life.
		if(Logger.isAppLink(data)){
			questionId = data.getQueryParameter("id");
			subjectId = data.getQueryParameter("subjectid");
			subjectName = data.getQueryParameter("subjectname");
			fromWidget = true;
		}

		questionRepository = new ApiClient(getApplicationContext());
		wrapperView = findViewById(R.id.wrapper);
		questionText = (TextView) findViewById(R.id.quest_txt_sub);
		option1View = (TextView) findViewById(R.id.txt_ans_opt1);
		option2View = (TextView) findViewById(R.id.txt_ans_opt2);
		option3View = (TextView) findViewById(R.id.txt_ans_opt3);
		option4View = (TextView) findViewById(R.id.txt_ans_opt4);
		option1View.setOnClickListener(this);
		option2View.setOnClickListener(this);
		option3View.setOnClickListener(this);
		option4View.setOnClickListener(this);
		progressHelper = new Loader(this);
		
		//check answer button
		findViewById(R.id.ll_check).setOnClickListener(new PractiseCheckListener(this));
		// left, right
		if(questionId == null || questionId.isEmpty()){
			findViewById(R.id.ll_right).setOnClickListener(new PractiseRightListener(this));
			findViewById(R.id.ll_left).setOnClickListener(new PractiseLeftListener(this));
		}
		// report button
		findViewById(R.id.ll_report).setOnClickListener(new PractiseReportListener(this));
		// comment button
		findViewById(R.id.ll_comment).setOnClickListener(new PractiseCommentListener(this));

		// back button on action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must run after the views and progressHelper exist, because it may call showQuestion or
		// progressHelper.show straight away.
		loadQuestions();
		// show ads when online
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The banner is requested only when online; offline it is removed from the layout with
		// GONE.
		if (AppUtils.isOnline(this)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}else{
			mAdView.setVisibility(View.GONE);
		}
		// support swipe on wrapper
		new SwipeDetector(wrapperView, new  PractiseSwipeListener(this));
		Logger.trackPage(this, "/question-practice/"+subjectName);
	}

	/**
	 * show next question on swipe and click right button,
	 * or the result after the last one
	 */
	final void moveToNext(){
		// Example with 20 questions at index 19: the index becomes 20, fails the size check, is
		// clamped back to 19, and the score dialog opens, so currentIndex stays a valid position
		// for sharing.
		currentIndex++;
		if (currentIndex < questions.size()) {
			// Clearing the flag lets the first tap on the newly shown question count.
			answered = false;
			showQuestion(currentIndex);
			YoYo.with(Techniques.SlideInRight).duration(250).playOn(wrapperView);
		} else {
			currentIndex = questions.size() - 1;
			showResultDialog();
		}
	}

	/**
	 * show previous question on swipe and click left button
	 */
	final void moveToPrevious(){
		// At index 0 the step goes to -1, is reset to 0, and only a toast is shown.
		currentIndex--;
		if (currentIndex >= 0) {
			answered = false;
			showQuestion(currentIndex);
			YoYo.with(Techniques.SlideInLeft).duration(250).playOn(wrapperView);
		} else {
			currentIndex = 0;
			AppUtils.showToast(getApplicationContext(), "First question");
		}
	}

	/**
	 *retrieve a specific question from local db or remote api,
	 *or request new data to remote api
	 *or show offline data when no internet connection
	 */
	final void loadQuestions() {
		// Single-question mode tries local storage first, then a remote fetch by id, and with
		// neither available it leaves for MainActivity.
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
			// In subject mode, being online always triggers a remote request for the page, subject
			// and "objective" type, even when stored questions exist.
			ArrayList<NameValuePair> nameValuePairs = AppConfig.buildParams("questions", page, new String[]{subjectId, "objective", "20"});
			// request on async task
			submitQuestionRequest(nameValuePairs);
		} else {
			// Offline fallback to stored questions for the subject; with none, the screen closes
			// with a message.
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

	/**
	 * send question request and handle result on listener
	 * @param nameValuePairs request parameters
	 */
	private void submitQuestionRequest(ArrayList nameValuePairs) {
		// The loader is shown before posting; the callback is given this activity so it can
		// deliver the result back to it.
		progressHelper.show();
		questionRepository.post("questions", nameValuePairs, new PractiseQuestionsCallback(this));
	}



	/**
	 * update question, options on view
	 * and set correct answer 
	 * @param index
	 */
	void showQuestion(int index) {
		// An out-of-range index is ignored. Example: index 2 of 20 shows "3 . question" and the
		// title "Subject  3 / 20".
		if (index < questions.size()) {
			Question question = (Question) questions.get(index);
			questionText.setText((index + 1) + " . " + question.question);
			option1View.setText(" 1 .  " + question.option1);
			// Each option background is reset so the green or red mark from the previous question
			// does not carry over.
			option1View.setBackgroundResource(R.drawable.practice_option_bg);
			option2View.setText(" 2 .  " + question.option2);
			option2View.setBackgroundResource(R.drawable.practice_option_bg);
			option3View.setText(" 3 . " + question.option3);
			option3View.setBackgroundResource(R.drawable.practice_option_bg);
			option4View.setText(" 4 . " + question.option4);
			option4View.setBackgroundResource(R.drawable.practice_option_bg);
			// The answer field must hold a number, because it is parsed directly into
			// correctOption.
			correctOption = Integer.parseInt(question.answer);
			// A linked single question gets a fixed title, because the position out of the set is
			// not meaningful there.
			setTitle(questionId != null && !questionId.isEmpty()? "Objective Question - Exam Prep" : subjectName + "  " + (index + 1) + " / " + questions.size());
		}
	}

	/**
	 * handle option click event
	 * set green or red background
	 * if correct or wrong given
	 */
	@Override
	public void onClick(View view) {
		// Compares the tapped view's tag, parsed as a number, with correctOption. Every tap
		// recolours the option, but only the first changes a counter. Example: correctOption is 3;
		// tapping "2" turns red and adds one to wrongCount; tapping "3" afterwards turns green and
		// leaves both counts unchanged.
		if (Integer.parseInt((String) view.getTag()) == correctOption) {
			view.setBackgroundResource(R.drawable.practice_option_correct_bg);
			if(!answered){
				correctCount++;
				answered = true;
			}
		} else {
			view.setBackgroundResource(R.drawable.practice_option_wrong_bg);
			if(!answered){
				wrongCount++;
				answered = true;
			}
		}
	}

	/**
	 * show the score of this set and offer the next set
	 */
	private void showResultDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(subjectName);
        builder.setIcon(R.drawable.ic_launcher);
        // Total attempt counts answered questions only. Example: 12 correct and 5 wrong out of 20
        // shows 17 attempts, because 3 questions were skipped.
        builder.setMessage("Correct answer : "+correctCount+"\nWrong answer : "+wrongCount+"\nTotal attempt : "+(correctCount+wrongCount)+"\n Total questions : "+questions.size());
        builder.setPositiveButton("Next Set", new PractiseNextSetListener(this));
        builder.setNegativeButton("Main menu", new PractiseMainMenuListener(this));
        builder.create().show();
	}

	/**
	 * show dialog screen
	 * to collect new question feedback
	 * from user
	 * @param question question to report
	 */
	protected void showReportDialog(final Question question) {
		// The message view and the question are handed to the submit listener so it can read the
		// typed text when the button is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogPage = LayoutInflater.from(this).inflate(
				R.layout.page_report, null);
		TextView messageView = (TextView) dialogPage
				.findViewById(R.id.txt_message);
		builder.setView(dialogPage)
				.setTitle("Report this question")
				.setPositiveButton("Submit Report",
						new PractiseReportDialogListener(this,
								messageView, question));

		final Dialog dialog = builder.create();
		// Tapping outside the dialog dismisses it without sending anything.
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
		// Builds the feedback request: a name made from "Question #" plus the question id, a
		// report type, the user's message, and the email from Logger.getEmail.
		ArrayList nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "send_feedback"));
		nameValuePairs.add(new BasicNameValuePair("name", "Question #"
				+ question.id));
		nameValuePairs.add(new BasicNameValuePair("type", "report"));
		nameValuePairs.add(new BasicNameValuePair("message", message));
		nameValuePairs.add(new BasicNameValuePair("email", Logger.getEmail(getApplicationContext())));
		
		// The loader stays up while the post runs; PractiseReportCallback receives this activity
		// to handle the result.
		progressHelper.show("Sending report", "Report sending in progress.");
		
		// request on async task
		questionRepository.post("report", nameValuePairs,
				new PractiseReportCallback(this));
	}

	/**
	 *open main activity
	 *while user launch app from widget or link
	 */
	@Override
	public void finish() {
		// Every finish path, including the no-data cases, reopens MainActivity when the screen was
		// started from a widget or link.
		super.finish();
		if(fromWidget) startActivity(new Intent(getApplicationContext(),
				MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Sharing builds a link from the id of the question at currentIndex.
		switch (item.getItemId()) {
		case R.id.menu_share:
			// nothing is shown to share while the questions load
			if (currentIndex < questions.size())
				startActivity(AppUtils.createShareIntent("Share this Question",
						"http://exam-prep.example/question-objective/?id="
								+ ((Question) questions.get(currentIndex)).id));
			break;
		}
		// The base class still sees every item, including share, so its own handling such as
		// home-up still runs.
		return super.onOptionsItemSelected(item);
	}
}
