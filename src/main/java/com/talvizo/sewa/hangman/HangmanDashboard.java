/*
 * Shows the Hangman menu screen, where one click handler serves all four buttons: start a game in
 * HangmanPlay, show the stored best result in a dialog, show help text, or close the screen. The
 * best result is read from Prefs under the keys score, solved and date. The stored date is turned
 * into relative text by the static formatTime.
 */
package com.talvizo.sewa.hangman;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.library.Prefs;

public class HangmanDashboard extends BaseActivity implements View.OnClickListener
{

	@Override
	public void onBackPressed()
	{

		// The screen is finished first. When it was opened with the extra from=widget,
		// MainActivity is then started so the user lands on the main screen.
		super.onBackPressed();
		if ("widget".equals(getIntent().getStringExtra("from")))
		{
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hangman_dashboard);
		setTitle("Hangman - LokSewa Nepal");

		Button newGame = (Button) findViewById(R.id.btn_newgame);
		newGame.setOnClickListener(this);

		Button highScore = (Button) findViewById(R.id.btn_highscore);
		highScore.setOnClickListener(this);

		Button quitGame = (Button) findViewById(R.id.btn_quit);
		quitGame.setOnClickListener(this);

		Button help = (Button) findViewById(R.id.btn_help);
		help.setOnClickListener(this);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onClick(View v)
	{
		// Every button uses this activity as its listener, so the view id picks the action, and
		// any other id does nothing.
		switch (v.getId())
		{
		case R.id.btn_newgame:
			startActivity(new Intent(HangmanDashboard.this, HangmanPlay.class));
			break;

		case R.id.btn_highscore:
			showHighScore();
			break;
		case R.id.btn_help:
			showHelp(getString(R.string.hangman_help));
			break;
		case R.id.btn_quit:
			finish();
			break;
		default:
			break;
		}
	}

	private void showHighScore()
	{

		// The layout is inflated without a parent because the dialog, not the activity, holds it.
		View view = LayoutInflater.from(HangmanDashboard.this).inflate(
				R.layout.hangman_highscore, null);
		Prefs highScoreStore = new Prefs(getApplicationContext());
		int score = highScoreStore.getInt("score");
		int solved = highScoreStore.getInt("solved");
		long timeStamp = highScoreStore.getLong("date");
		TextView scoreText = (TextView) view.findViewById(R.id.txt_highscore);
		TextView dateText = (TextView) view.findViewById(R.id.txt_date);
		TextView solvedText = (TextView) view.findViewById(R.id.txt_questionsolved);

		// The integers are joined to an empty string to turn them into text, and they are shown as
		// read, whether or not a game was ever saved.
		scoreText.setText(score + "");
		dateText.setText(formatTime(timeStamp));
		solvedText.setText(solved + "");

		new AlertDialog.Builder(HangmanDashboard.this).setView(view)
				.setPositiveButton("Dismiss", null).create().show();
	}

	/**
	 * Returns "0" for a zero stamp and "Just now" for any stamp at or after the current time.
	 * Otherwise it returns relative text from DateUtils with a minimum resolution of 0 ms, so a
	 * stamp 90 seconds old reads in minutes.
	 */
	public static String formatTime(long timeStamp)
	{
		String date = "0";
		if (timeStamp == 0)
		{
			return date;
		}

		long now = System.currentTimeMillis();
		if (timeStamp < now)
		{
			date = (String) DateUtils.getRelativeTimeSpanString(timeStamp, now, 0L);
		}
		else
		{
			return "Just now";
		}

		return date;
	}

	private void showHelp(String help)
	{
		new AlertDialog.Builder(HangmanDashboard.this).setTitle("Hangman Help").setMessage(help)
				.setPositiveButton("Dismiss", null).create().show();
	}

}
