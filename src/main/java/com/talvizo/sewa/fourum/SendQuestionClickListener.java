/*
 * Passes a tap on the forum list's send button to postQuestion on the activity.
 */
package com.talvizo.sewa.fourum;

import android.view.View;

/** The send button under the forum list posts the typed question. */
public class SendQuestionClickListener implements View.OnClickListener {
	ForumListActivity activity;

	public SendQuestionClickListener(ForumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.postQuestion();
	}
}
