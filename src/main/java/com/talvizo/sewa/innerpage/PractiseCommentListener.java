package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.view.View;

import com.talvizo.sewa.fourum.ForumListActivity;

/**
 * Comment button of the objective practice: questions are discussed in the forum, so it
 * opens the forum.
 */
class PractiseCommentListener implements View.OnClickListener {
	QuestionsPractiseActivity activity;

	PractiseCommentListener(QuestionsPractiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, ForumListActivity.class));
	}
}
