/*
 * Passes a tap on the details screen's share button to shareForum on the activity.
 */
package com.talvizo.sewa.fourum;

import android.view.View;

/** On the details screen, the question's share button shares a link to it. */
public class ShareClickListener implements View.OnClickListener {
	ForumDetailsActivity activity;

	public ShareClickListener(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.shareForum();
	}
}
