/*
 * Starts ForumListActivity from the given activity on any click. Subclasses only narrow the type
 * of activity the constructor takes.
 */
package com.talvizo.sewa.innerpage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvizo.sewa.fourum.ForumListActivity;

/** Comment button of a quiz screen: opens the forum, where questions are discussed. */
class CommentClickListener implements View.OnClickListener
{
	Activity activity;

	CommentClickListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(activity, ForumListActivity.class));
	}
}
