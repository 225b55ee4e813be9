/*
 * Shows the report dialog for the question at CurrentAffairQuizActivity's currentIndex. The index
 * is read at click time, so the report is about the question on screen.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

import com.talvizo.sewa.model.Question;

/** Report button of the current-affair quiz: asks what is wrong with the question. */
class ReportClickListener implements View.OnClickListener
{
	CurrentAffairQuizActivity activity;

	ReportClickListener(CurrentAffairQuizActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showReportDialog((Question) activity.questions.get(activity.currentIndex));
	}
}
