/*
 * Forwards each previous click to QuestionsPractiseActivity's moveToPrevious, the same method that
 * PractiseSwipeListener calls on a right swipe.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

/** Previous button of the objective practice. */
class PractiseLeftListener implements View.OnClickListener {
	QuestionsPractiseActivity activity;

	PractiseLeftListener(QuestionsPractiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.moveToPrevious();
	}
}
