/*
 * Moves the practice to its next page of questions from the result dialog.
 */
package com.talvizo.sewa.innerpage;

import android.content.DialogInterface;

/** "Next Set" of the result dialog: the next page of questions with fresh counts. */
class PractiseNextSetListener implements DialogInterface.OnClickListener {
	QuestionsPractiseActivity activity;

	PractiseNextSetListener(QuestionsPractiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index, both counts and the answered flag are reset before loadQuestions, so the new
		// page starts at its first question with zero scores.
		activity.page++;
		activity.currentIndex = 0;
		activity.correctCount = 0;
		activity.wrongCount = 0;
		activity.answered = false;
		activity.loadQuestions();
	}
}
