package com.talvizo.sewa.innerpage;

import android.view.View;

/**
 * Takes long presses on the answer page so its text cannot be selected and copied.
 */
class SubjectiveLongClickListener implements View.OnLongClickListener {
	QuestionsSubjectiveActivity activity;

	SubjectiveLongClickListener(QuestionsSubjectiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		return true;
	}
}
