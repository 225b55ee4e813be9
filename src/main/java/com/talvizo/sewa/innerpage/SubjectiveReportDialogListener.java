package com.talvizo.sewa.innerpage;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talvizo.sewa.model.Question;

/**
 * "Submit Report" of the report dialog: sends the typed message about the question.
 */
class SubjectiveReportDialogListener implements DialogInterface.OnClickListener {
	QuestionsSubjectiveActivity activity;
	TextView messageView;
	Question question;

	SubjectiveReportDialogListener(QuestionsSubjectiveActivity activity, TextView messageView, Question question) {
		this.activity = activity;
		this.messageView = messageView;
		this.question = question;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendReport(question, messageView.getText().toString());
	}
}
