/*
 * Moves the subjective practice to its next page of questions when the end dialog's "Next Set"
 * button is pressed.
 */
package com.talvizo.sewa.innerpage;

import android.content.DialogInterface;

/** "Next Set" of the end dialog: loads the next page of subjective questions. */
class SubjectiveNextSetListener implements DialogInterface.OnClickListener {
	QuestionsSubjectiveActivity activity;

	SubjectiveNextSetListener(QuestionsSubjectiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.page++;
		// The index goes back to 0 before loading, because the questions callback shows the
		// question at currentIndex once the new set arrives.
		activity.currentIndex = 0;
		activity.loadQuestions();
	}
}
