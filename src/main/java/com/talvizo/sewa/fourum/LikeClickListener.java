/*
 * Passes a tap on the question's like button to likeForum on the details activity.
 */
package com.talvizo.sewa.fourum;

import android.view.View;

/** On the details screen, the question's like button likes or unlikes the question. */
public class LikeClickListener implements View.OnClickListener {
	ForumDetailsActivity activity;

	public LikeClickListener(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.likeForum();
	}
}
