package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.view.View;

import com.talvizo.sewa.fourum.ForumListActivity;

/**
 * Comment button of the current-affair quiz: questions are discussed in the forum, so it opens
 * the forum.
 */
class CommentClickListener implements View.OnClickListener
{
	CurrentAffairQuizActivity activity;

	CommentClickListener(CurrentAffairQuizActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(activity, ForumListActivity.class));
	}
}
