/*
 * Forwards each next click to QuestionsPractiseActivity's moveToNext, the same method that a left
 * swipe calls.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

/** Next button of the objective practice. */
class PractiseRightListener implements View.OnClickListener {
	QuestionsPractiseActivity activity;

	PractiseRightListener(QuestionsPractiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.moveToNext();
	}
}
