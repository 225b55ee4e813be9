/*
 * Sends the typed report through QuestionsPractiseActivity's sendReport instead of the quiz's
 * submitReport; reading the message is inherited from ReportSubmitListener.
 */
package com.talvizo.sewa.innerpage;

import android.widget.TextView;

import com.talvizo.sewa.model.Question;

/** "Submit Report" of the objective practice's report dialog. */
class PractiseReportDialogListener extends ReportSubmitListener {
	PractiseReportDialogListener(QuestionsPractiseActivity activity, TextView messageView, Question question) {
		super(activity, messageView, question);
	}

	@Override
	void send(String message) {
		((QuestionsPractiseActivity) activity).sendReport(question, message);
	}
}
