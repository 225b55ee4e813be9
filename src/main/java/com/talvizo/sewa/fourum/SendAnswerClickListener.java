/*
 * Passes a tap on the details screen's send button to postAnswer on the activity.
 */
package com.talvizo.sewa.fourum;

import android.view.View;

/** The send button under a question posts the typed answer. */
public class SendAnswerClickListener implements View.OnClickListener {
	ForumDetailsActivity activity;

	public SendAnswerClickListener(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.postAnswer();
	}
}
