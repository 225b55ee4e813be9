package com.talvizo.sewa.innerpage;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talvizo.sewa.model.Question;

/**
 * "Submit Report" of the quiz's report dialog: sends the typed message about the question.
 */
class ReportSubmitListener implements DialogInterface.OnClickListener
{
	CurrentAffairQuizActivity activity;
	TextView messageInput;
	Question question;

	ReportSubmitListener(CurrentAffairQuizActivity activity, TextView messageInput, Question question)
	{
		this.activity = activity;
		this.messageInput = messageInput;
		this.question = question;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.submitReport(question, messageInput.getText().toString());
	}
}
