/*
 * Updates the question bank's current position and title each time a page is selected.
 */
package com.talvizo.sewa.innerpage;

import android.support.v4.view.ViewPager;

/** Keeps the question bank's current position and its "n/size" title. */
class QuestionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	QuestionBankActivity activity;

	QuestionPageChangeListener(QuestionBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		// position is 0-based: selecting page 0 of a 12-item list gives "Question Bank : 1/12".
		activity.setTitle("Question Bank : " + (position + 1) + "/" + QuestionBankActivity.questionList.size());
	}
}
