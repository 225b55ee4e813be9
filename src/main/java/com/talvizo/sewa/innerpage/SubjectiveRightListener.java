/*
 * Moves the subjective practice forward one question, or offers the next set once the last
 * question is reached.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

/** Next button of the subjective practice; after the last question it offers the next set. */
class SubjectiveRightListener implements View.OnClickListener {
	QuestionsSubjectiveActivity activity;

	SubjectiveRightListener(QuestionsSubjectiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// With 5 questions at index 3, the index becomes 4 and that question shows. At index 4 the
		// next-set dialog opens instead and the index stays.
		if (activity.currentIndex + 1 < activity.questions.size())
			activity.showQuestion(++activity.currentIndex);
		else
			activity.showNextSetDialog();
	}
}
