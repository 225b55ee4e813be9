/*
 * Opens the report dialog for the question currently shown in the subjective practice.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

import com.talvizo.sewa.model.Question;

/** Report button of the subjective practice: asks what is wrong with the question. */
class SubjectiveReportListener implements View.OnClickListener {
	QuestionsSubjectiveActivity activity;

	SubjectiveReportListener(QuestionsSubjectiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Skips the dialog when the index lies past the loaded list, for example an empty set,
		// because then no question is shown to report.
		if (activity.currentIndex < activity.questions.size())
			activity.showReportDialog((Question) activity.questions.get(activity.currentIndex));
	}
}
