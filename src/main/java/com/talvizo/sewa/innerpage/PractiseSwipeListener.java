/*
 * Turns swipes on the objective practice into moves between questions.
 */
package com.talvizo.sewa.innerpage;

import com.talvizo.sewa.library.SwipeDetector;

/** Swipes on the objective practice (not on a linked question): left for next, right for previous. */
class PractiseSwipeListener implements SwipeDetector.SwipeListener {
	QuestionsPractiseActivity activity;

	PractiseSwipeListener(QuestionsPractiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft() {
		// Swipes do nothing while a questionId is set; a null or empty questionId counts as unset.
		if (activity.questionId == null || activity.questionId.isEmpty())
			activity.moveToNext();
	}

	@Override
	public void onSwipeRight() {
		if (activity.questionId == null || activity.questionId.isEmpty())
			activity.moveToPrevious();
	}
}
