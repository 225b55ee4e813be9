/*
 * Steps the subjective practice back one question.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

import com.talvizo.sewa.library.AppUtils;

/** Previous button of the subjective practice. */
class SubjectiveLeftListener implements View.OnClickListener {
	QuestionsSubjectiveActivity activity;

	SubjectiveLeftListener(QuestionsSubjectiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The pre-decrement updates currentIndex before showQuestion runs, so index 3 becomes 2
		// and question 2 shows; at index 0 only a toast appears.
		if (activity.currentIndex > 0)
			activity.showQuestion(--activity.currentIndex);
		else
			AppUtils.showToast(activity.getApplicationContext(), "First question");
	}
}
