/*
 * Runs a practice quiz for one question set, chosen by the id and name in the intent or in an app
 * link. Questions come either from a Base64 cache file under Logger.dataDir or from the
 * model_question API. Both paths end in onResponse, which caches fresh network replies, parses the
 * reply and shows the current question. Option taps are scored once per visit to a question, arrow
 * buttons and swipes move between questions, and moving past the last one shows a result summary.
 * Finishing a screen launched from a widget or a link returns to MainActivity.
 */
package com.talvizo.sewa.innerpage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.data.AppConfig;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.SessionTracker;
import com.talvizo.sewa.library.SwipeDetector;
import com.talvizo.sewa.model.Question;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CurrentAffairQuizActivity extends BaseActivity implements ApiCallback, View.OnClickListener
{

	// Variables
	String questionId, title;
	List questions = new ArrayList();
	Loader loadingDialog;
	SessionTracker sessionTracker;
	/**
	 * currentIndex is the question on screen, and correctIndex is the correct option parsed from
	 * its answer. The two counts feed showResult.
	 */
	int currentIndex = 0, pageIndex = 0, correctIndex = 0, correctCount = 0, wrongCount = 0;
	/**
	 * answered guards the counts for the current question, and fromCache stops onResponse from
	 * writing back the cache it just read.
	 */
	boolean answered = false, fromCache = false, fromWidget = false;
	ApiClient apiClient;

	// Views

	public TextView questionText, option1, option2, option3, option4;
	File cacheFile;
	View wrapper;

	final void showPrevious()
	{
		currentIndex--;
		// Before the first question the index is set back to 0 and only a toast is shown.
		if (currentIndex >= 0)
		{
			answered = false;
			showQuestion(currentIndex);
			YoYo.with(Techniques.SlideInLeft).duration(250L).playOn(wrapper);
		}
		else
		{
			currentIndex = 0;
			AppUtils.showToast(getApplicationContext(), "First question");
		}
	}

	private void showQuestion(int index)
	{
		if (index < questions.size())
		{
			Question question = (Question) questions.get(index);
			questionText.setText((index + 1) + " . " + question.question);
			option1.setText(" 1 .  " + question.option1);
			option1.setBackgroundResource(R.drawable.practice_option_bg);
			option2.setText(" 2 .  " + question.option2);
			option2.setBackgroundResource(R.drawable.practice_option_bg);
			option3.setText(" 3 . " + question.option3);
			option3.setBackgroundResource(R.drawable.practice_option_bg);
			option4.setText(" 4 . " + question.option4);
			option4.setBackgroundResource(R.drawable.practice_option_bg);
			// Integer.parseInt throws NumberFormatException when the answer is not a plain
			// integer.
			correctIndex = Integer.parseInt(question.answer);
			// Example: a name of Quiz at index 2 of 10 gives the title Quiz  3 / 10.
			setTitle(title + "  " + (index + 1) + " / " + questions.size());
		}
	}

	final void showNext()
	{
		currentIndex++;
		// Past the last question the index stays on the last one and the summary appears instead,
		// so each further Next shows the summary again.
		if (currentIndex < questions.size())
		{
			answered = false;
			showQuestion(currentIndex);
			YoYo.with(Techniques.SlideInRight).duration(250L).playOn(wrapper);
		}
		else
		{
			currentIndex = questions.size() - 1;
			showResult();
		}
	}

	private boolean isInDataDir(File file)
	{
		try
		{
			// Canonical paths resolve . and .. segments and symbolic links before the comparison.
			String base = new File(Logger.dataDir).getCanonicalPath();
			// The trailing separator stops a sibling such as /data/app2 from matching a base of
			// /data/app.
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved is treated as outside the directory.
			return false;
		}
	}

	private void loadQuestions()
	{

		// A cache file outside dataDir, or one not yet written, sends the request to the network.
		if (isInDataDir(cacheFile) && cacheFile.exists())
		{
			// Refetch when online and the cache is at least six hours old
			if (AppUtils.isOnline(this)
					&& ((System.currentTimeMillis() - cacheFile.lastModified()) >= 21600000L))
			{
				fetchQuestions();
			}
			else
			{
				fromCache = true;
				// The cache holds Base64 text, which is decoded back to the reply string and
				// passed to onResponse as if it came from the API. fromCache is set so it is not
				// written back.
				String base64String = AppUtils.readFile(cacheFile);
				byte[] decoded = Base64.decode(base64String, Base64.DEFAULT);
				onResponse("model_question", new String(decoded));
			}
		}
		else
		{
			if (AppUtils.isOnline(this))
			{
				fetchQuestions();
			}
			else
			{
				AppUtils.showToast(this, "No internet connection.");
				// With no cache and no connection, the screen is closed through the parent's back
				// handling.
				super.onBackPressed();
			}
		}

	}

	private void fetchQuestions()
	{
		loadingDialog.show();
		// Page 1 and the question-set id are the only request values; the loader shown here is
		// dismissed in onResponse.
		apiClient.post("model_question", AppConfig.buildParams("model_question", 1, new String[]
		{ questionId }), this);
	}

	private void showResult()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setIcon(R.drawable.ic_launcher);
		// Example: 6 correct and 2 wrong out of 10 shows Total attempt : 8 and Total questions :
		// 10.
		builder.setMessage("Correct answer : " + correctCount + "\nWrong answer : " + wrongCount
				+ "\nTotal attempt : " + (correctCount + wrongCount) + "\n Total questions : "
				+ questions.size());
		builder.setPositiveButton("Main Menu", new MainMenuListener(this));
		builder.setNegativeButton("Dismiss", null);
		builder.create().show();
	}

	protected void showReportDialog(final Question question)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(CurrentAffairQuizActivity.this);
		View view = LayoutInflater.from(CurrentAffairQuizActivity.this).inflate(
				R.layout.page_report, null);
		final TextView messageInput = (TextView) view.findViewById(R.id.txt_message);
		builder.setView(view).setTitle("Report this question")
				.setPositiveButton("Submit Report", new ReportSubmitListener(this, messageInput, question));

		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	protected void submitReport(Question question, String message)
	{
		// The report is sent as form pairs that name the question by id, for example Question #42,
		// along with the email returned by Logger.
		ArrayList postData = new ArrayList();
		postData.add(new BasicNameValuePair("action", "send_feedback"));
		postData.add(new BasicNameValuePair("name", "Question #" + question.id));
		postData.add(new BasicNameValuePair("type", "report"));
		postData.add(new BasicNameValuePair("message", message));
		postData.add(new BasicNameValuePair("email", Logger.getEmail(getApplicationContext())));

		loadingDialog.show("Sending report", "Report sending in progress.");
		apiClient.post("report", postData, new ReportResponseListener(this));
	}

	@Override
	public void onResponse(String method, String message)
	{
		// This also runs for cached replies, where the loader was never shown.
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// Only answered network responses are cached, and only inside dataDir. Encoding uses the
		// default charset, the same one used to decode on the cache path.
		if (!fromCache && !message.isEmpty() && isInDataDir(cacheFile))
		{
			if (!cacheFile.exists())
			{
				// The directory is created when the file is missing, so the write has a parent
				// folder.
				new File(Logger.dataDir).mkdirs();
			}
			String encodedString = Base64.encodeToString(message.getBytes(), Base64.DEFAULT);
			AppUtils.writeFile(cacheFile, encodedString);
		}

		// The method name is not checked; every reply passed here is parsed as a question list.
		questions = Question.parse(message);
		if (questions.size() == 0)
		{
			Toast.makeText(getApplicationContext(), "Sorry,No questions are found of this Type", Toast.LENGTH_LONG)
					.show();
			finish();
		}
		else
		{
			// currentIndex is 0 on the first load, so the first question is shown.
			showQuestion(currentIndex);
		}
	}

	@Override
	public void finish()
	{
		if (fromWidget)
		{
			startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP));
			// The redirect and the end of the session happen before super.finish(), and only for
			// widget or link launches.
			sessionTracker.endSession();
		}
		super.finish();
	}

	@Override
	public void onClick(View view)
	{

		// The option's tag is parsed as an integer and compared with correctIndex.
		int id = Integer.parseInt((String) view.getTag());
		if (id == correctIndex)
		{
			view.setBackgroundResource(R.drawable.practice_option_correct_bg);
			// Every tap is coloured, but only the first tap on a question changes a count. Tapping
			// 2 when 3 is right adds one wrong, and tapping 3 afterwards turns it green without
			// adding a correct.
			if (!answered)
			{
				correctCount++;
				answered = true;
			}
		}
		else
		{
			view.setBackgroundResource(R.drawable.practice_option_wrong_bg);
			if (!answered)
			{
				wrongCount++;
				answered = true;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions_practise);

		sessionTracker = new SessionTracker(this);
		questionId = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("name");
		fromWidget = "widget".equals(getIntent().getStringExtra("from"));
		Uri uri = getIntent().getData();
		// An app link replaces the id and name from the extras with its query parameters and
		// always sets fromWidget.
		if (Logger.isAppLink(uri))
		{
			questionId = uri.getQueryParameter("id");
			title = uri.getQueryParameter("name");
			fromWidget = true;
		}

		loadingDialog = new Loader(this);
		apiClient = new ApiClient(this);

		// The cache name is the id written three times, so id 42 gives 424242. It must be set
		// before loadQuestions reads it.
		cacheFile = new File(Logger.dataDir, questionId + questionId + questionId);
		wrapper = findViewById(R.id.wrapper);
		questionText = (TextView) findViewById(R.id.quest_txt_sub);
		option1 = (TextView) findViewById(R.id.txt_ans_opt1);
		option2 = (TextView) findViewById(R.id.txt_ans_opt2);
		option3 = (TextView) findViewById(R.id.txt_ans_opt3);
		option4 = (TextView) findViewById(R.id.txt_ans_opt4);

		option1.setOnClickListener(this);
		option2.setOnClickListener(this);
		option3.setOnClickListener(this);
		option4.setOnClickListener(this);

		findViewById(R.id.ll_check).setOnClickListener(new CheckClickListener(this));
		findViewById(R.id.ll_right).setOnClickListener(new RightClickListener(this));
		findViewById(R.id.ll_left).setOnClickListener(new LeftClickListener(this));
		findViewById(R.id.ll_report).setOnClickListener(new ReportClickListener(this));
		findViewById(R.id.ll_comment).setOnClickListener(new CommentClickListener(this));

		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		loadQuestions();
		AdView adView = (AdView) findViewById(R.id.adView);
		if (AppUtils.isOnline(this))
			adView.loadAd(new AdRequest.Builder().build());
		else
			adView.setVisibility(View.GONE);

		new SwipeDetector(wrapper, new SwipeCallback(this));
		Logger.trackPage(this, "/current-quiz/" + title);
	}

	/**
	 * Menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{

		case R.id.menu_share:
			// The shared link is built from the id of the question currently shown.
			Question question = (Question) questions.get(currentIndex);
			String message = "Share this Question";
			String link = "http://quizsite.example/question-objective/?id=" + question.id;
			startActivity(AppUtils.createShareIntent(message, link));

			break;

		default:
			break;
		}
		// The share item also falls through to super, and super's return value is passed back.
		return super.onOptionsItemSelected(item);
	}
}
