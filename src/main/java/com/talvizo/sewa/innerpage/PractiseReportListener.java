/*
 * Opens the report dialog for the question shown in the objective practice.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

import com.talvizo.sewa.model.Question;

/** Report button of the objective practice: asks what is wrong with the question. */
class PractiseReportListener implements View.OnClickListener {
	QuestionsPractiseActivity activity;

	PractiseReportListener(QuestionsPractiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The bound check skips the dialog when there is no question at currentIndex, for example
		// when questions is empty.
		if (activity.currentIndex < activity.questions.size())
			activity.showReportDialog((Question) activity.questions.get(activity.currentIndex));
	}
}
