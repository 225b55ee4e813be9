/*
 * Runs a Hangman round: it gets a question list, either from the API for the current level or from
 * questions saved by ApiClient, and shows one four-option question at a time. A tap on an option
 * is judged by comparing the view's tag with the question's answer key. A correct answer adds 100
 * points, and a wrong one costs one of five hearts and moves the gallows drawing on. The
 * answerLocked flag makes sure each shown question is judged once, until showQuestion unlocks it.
 * Running out of lives shows the lose dialog and may store a new high score.
 */
package com.talvizo.sewa.hangman;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.data.AppConfig;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.Question;

import java.util.List;

public class HangmanPlay extends BaseActivity implements View.OnClickListener
{

	TextView questionText, option1, option2, option3, option4, scoreText, infoText;

	/**
	 * questionIndex indexes questions, and wrongCount runs from 0 to maxLives and drives both the
	 * hearts and the drawing. score carries across levels because startLevel does not reset it,
	 * and level is multiplied into the API request.
	 */
	int questionIndex = 0, wrongCount = 0, correctCount = 0, totalQuestions = 10, maxLives = 5,
			score = 0, level = 1;
	ApiClient api;
	List questions;
	Prefs highScoreStore;
	AlertDialog.Builder dialogBuilder;
	/**
	 * Starts true, so taps are ignored until the first question is shown.
	 */
	boolean answerLocked = true;
	Loader loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hangman_play);
		highScoreStore = new Prefs(getApplicationContext());
		setTitle("Hangman : Level " + level);
		scoreText = (TextView) findViewById(R.id.hangman_score);
		infoText = (TextView) findViewById(R.id.hangman_info);
		option1 = (TextView) findViewById(R.id.option_1);
		option2 = (TextView) findViewById(R.id.option_2);
		option3 = (TextView) findViewById(R.id.option_3);
		option4 = (TextView) findViewById(R.id.option_4);
		questionText = (TextView) findViewById(R.id.hangman_question);

		option1.setOnClickListener(this);
		option2.setOnClickListener(this);
		option3.setOnClickListener(this);
		option4.setOnClickListener(this);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		api = new ApiClient(this);
		loadingDialog = new Loader(this);

		AdView adView = (AdView) findViewById(R.id.adView);
		if (AppUtils.isOnline(this))
			adView.loadAd(new AdRequest.Builder().build());
		else
			adView.setVisibility(View.GONE);
		updateHangmanImage(wrongCount);
		loadQuestions();
	}

	final void loadQuestions()
	{
		// Online, the request asks for level * 10 (10 at level 1, 20 at level 2) and hands the
		// reply to QuestionsCallback. Offline, the saved list must be non-empty or the screen
		// closes.
		if (AppUtils.isOnline(this))
		{
			loadingDialog.show();
			api.post("questions", AppConfig.buildParams("questions", level * 10,
					new String[]
					{ "51", "objective", "10" }), new QuestionsCallback(this));
		}
		else
		{
			questions = api.getSavedQuestions();
			if (questions.isEmpty())
			{
				AppUtils.showToast(getApplicationContext(), "No data available. Please check network connection");
				finish();
			}
			else
			{
				// startLevel reads questions.get(0), so it runs only after the list has been
				// checked to be non-empty.
				startLevel();
			}
		}
	}

	private void updateHangmanImage(int life)
	{
		// Drawing stage shown for each number of wrong answers
		int[] imageId =
		{
		0, 1, 2, 4, 6, 8, 8, 8 };
		// Maps a wrong count to a drawable number that is looked up by name: wrongCount 3 loads
		// hangmanid4 and wrongCount 5 loads hangmanid8.
		life = imageId[life];
		int resourceID = getResources().getIdentifier("hangmanid" + life, "drawable", getPackageName());
		ImageView image = (ImageView) findViewById(R.id.img_animation);
		image.setImageResource(resourceID);
	}

	void showQuestion(Question question)
	{
		questionText.setText(question.question);
		option1.setText(question.option1);
		option1.setBackgroundResource(R.drawable.practice_option_bg);
		option2.setText(question.option2);
		option2.setBackgroundResource(R.drawable.practice_option_bg);
		option3.setText(question.option3);
		option3.setBackgroundResource(R.drawable.practice_option_bg);
		option4.setText(question.option4);
		option4.setBackgroundResource(R.drawable.practice_option_bg);
		updateQuestionCount();
		// Unlocking here is what lets onClick accept the next tap.
		answerLocked = false;
	}

	@SuppressLint("NewApi")
	final void showWinDialog(String title, String message)
	{

		// The slide-animation style is passed only on API 11 and later, where this Builder
		// constructor exists.
		if (Build.VERSION.SDK_INT >= 11)
			dialogBuilder = new AlertDialog.Builder(this, R.style.DialogSlideAnim);
		else
			dialogBuilder = new AlertDialog.Builder(this);

		dialogBuilder.setIcon(R.drawable.ic_launcher);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton("Next Level", new NextLevelListener(this));
		dialogBuilder.setNegativeButton("Quit", new QuitListener(this));
		dialogBuilder.create().show();
	}

	private void startDelay()
	{
		// Called after every judged answer that does not end the game; DelayTimer receives 1000 ms
		// for both of its arguments.
		new DelayTimer(this, 1000L, 1000L).start();
	}

	@SuppressLint("NewApi")
	private void showLoseDialog(String title, String message)
	{
		if (Build.VERSION.SDK_INT >= 11)
			dialogBuilder = new AlertDialog.Builder(this, R.style.DialogSlideAnim);
		else
			dialogBuilder = new AlertDialog.Builder(this);

		dialogBuilder.setIcon(R.drawable.ic_launcher);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton("Try Again", new RetryListener(this));
		dialogBuilder.setNegativeButton("Quit Game", new QuitGameListener(this));
		dialogBuilder.create().show();
	}

	private void refreshLives()
	{
		removeLifeHearts();
		updateHangmanImage(wrongCount);
	}

	final void updateScore()
	{
		scoreText.setText(score + "");
	}

	private void updateQuestionCount()
	{
		// Shows a 1-based position out of the fixed totalQuestions: questionIndex 0 shows
		// Questions - 1/10, whatever the size of the loaded list.
		infoText.setText("Questions - " + (questionIndex + 1) + "/" + totalQuestions);
	}

	final void saveHighScore()
	{
		// Only a strictly higher score is saved, together with correctCount; a tie with the stored
		// best keeps the old record.
		int high = highScoreStore.getInt("score");
		if (score > high)
		{
			highScoreStore.saveHighScore(score, correctCount);
			AppUtils.showToast(getApplicationContext(), "New highscore record");
		}
	}

	private void removeLifeHearts()
	{
		// Cases fall through so every lost heart is turned off
		switch (wrongCount)
		{
		// Example: wrongCount 2 enters at case 2 and turns off imageView4 and imageView5, leaving
		// the first three hearts on. A value of 0, or any value outside 1 to 5, matches default
		// and changes nothing.
		case 5:
			ImageView view1 = (ImageView) findViewById(R.id.img_life);
			view1.setImageResource(R.drawable.btn_heart_off);

		case 4:
			ImageView view2 = (ImageView) findViewById(R.id.imageView2);
			view2.setImageResource(R.drawable.btn_heart_off);

		case 3:
			ImageView view3 = (ImageView) findViewById(R.id.imageView3);
			view3.setImageResource(R.drawable.btn_heart_off);

		case 2:
			ImageView view4 = (ImageView) findViewById(R.id.imageView4);
			view4.setImageResource(R.drawable.btn_heart_off);

		case 1:
			ImageView end = (ImageView) findViewById(R.id.imageView5);
			end.setImageResource(R.drawable.btn_heart_off);
			break;

		default:

			break;
		}
	}

	final void startLevel()
	{
		setTitle("Hangman : Level " + level);
		// wrongCount and questionIndex are reset for each level, but score and correctCount are
		// not, so both add up across levels.
		wrongCount = 0;
		questionIndex = 0;
		((ImageView) findViewById(R.id.img_life)).setImageResource(R.drawable.btn_heart_on);
		((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.btn_heart_on);
		((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.btn_heart_on);
		((ImageView) findViewById(R.id.imageView4)).setImageResource(R.drawable.btn_heart_on);
		((ImageView) findViewById(R.id.imageView5)).setImageResource(R.drawable.btn_heart_on);

		updateQuestionCount();
		updateScore();
		// With wrongCount now 0, refreshLives matches no heart case and shows drawing stage 0, so
		// the hearts turned on above stay on.
		refreshLives();

		showQuestion((Question) questions.get(questionIndex));
	}

	@Override
	public void onClick(View v)
	{

		// Taps that come between judging an answer and the next showQuestion are dropped.
		if (answerLocked)
			return;

		//No lives left
		if (wrongCount >= maxLives)
		{
			showLoseDialog("Sorry", "You lost the game.");
			return;
		}

		// Locking before judging means a quick second tap on the same question counts for nothing.
		answerLocked = true;
		// Each option view carries its answer key as a String tag. A missing tag gives null, which
		// never equals the key, so it counts as wrong.
		String clickedKey = (String) v.getTag();
		String correctKey = ((Question) questions.get(questionIndex)).answer;
		if (correctKey.equals(clickedKey))
		{
			//Correct answer
			v.setBackgroundResource(R.drawable.practice_option_correct_bg);
			correctCount++;
			// Each correct answer adds 100, so three correct answers give 300.
			score = score + 100;
			updateScore();

		}
		else
		{
			//Wrong answer
			v.setBackgroundResource(R.drawable.practice_option_wrong_bg);
			wrongCount++;
			refreshLives();
			new WrongAnswerTimer(this, 500L, 500L).start();
		}

		//All lives are used
		if (wrongCount >= maxLives)
		{
			// Clamping keeps wrongCount inside the image table. Unlocking lets a later tap reach
			// the lose-dialog branch above instead of being ignored.
			wrongCount = maxLives;
			showLoseDialog("Sorry", "You lost the game.");
			saveHighScore();
			answerLocked = false;
			return;
		}

		startDelay();
	}
}
