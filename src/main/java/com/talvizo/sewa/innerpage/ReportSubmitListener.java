/*
 * Reads the text from messageInput when the button is clicked and passes it to send, together with
 * the question captured at construction. Subclasses override send to route the report elsewhere.
 */
package com.talvizo.sewa.innerpage;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.talvizo.sewa.model.Question;

/** "Submit Report" of a quiz's report dialog: sends the typed message. */
class ReportSubmitListener implements DialogInterface.OnClickListener
{
	Activity activity;
	TextView messageInput;
	Question question;

	ReportSubmitListener(Activity activity, TextView messageInput, Question question)
	{
		this.activity = activity;
		this.messageInput = messageInput;
		this.question = question;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		send(messageInput.getText().toString());
	}

	/**
	 * The default casts to CurrentAffairQuizActivity, so a subclass built with another activity
	 * must override this, as PractiseReportDialogListener does.
	 */
	void send(String message)
	{
		((CurrentAffairQuizActivity) activity).submitReport(question, message);
	}
}
