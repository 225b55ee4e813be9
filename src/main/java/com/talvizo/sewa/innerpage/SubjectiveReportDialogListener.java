/*
 * Connects the subjective activity's sendReport to the shared report-submit listener, which
 * supplies the message view and the question.
 */
package com.talvizo.sewa.innerpage;

import android.widget.TextView;

import com.talvizo.sewa.model.Question;

/** "Submit Report" of the subjective practice's report dialog. */
class SubjectiveReportDialogListener extends ReportSubmitListener {
	SubjectiveReportDialogListener(QuestionsSubjectiveActivity activity, TextView messageView, Question question) {
		super(activity, messageView, question);
	}

	/**
	 * The parent calls this with the typed message, and the cast reaches the subjective activity's
	 * sendReport.
	 */
	@Override
	void send(String message) {
		((QuestionsSubjectiveActivity) activity).sendReport(question, message);
	}
}
