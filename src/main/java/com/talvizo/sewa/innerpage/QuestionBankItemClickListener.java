/*
 * Starts QuestionBankActivity with the list's subjectId and the tapped 0-based position under
 * "position", so it can open at that image.
 */
package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens the subject's question bank at the tapped image. */
class QuestionBankItemClickListener implements AdapterView.OnItemClickListener {

	QuestionBankListActivity activity;

	QuestionBankItemClickListener(QuestionBankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, QuestionBankActivity.class)
				.putExtra("subject_id", activity.subjectId).putExtra("position", position));
	}
}
