package com.talvizo.sewa.innerpage;

import android.support.v4.view.ViewPager;

/**
 * Keeps the question bank's current position and its "n/size" title.
 */
public class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {

	QuestionBankActivity activity;

	public QuestionPageChangeListener(QuestionBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		activity.setTitle("Question Bank : " + (position + 1) + "/"
				+ QuestionBankActivity.questionList.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
