/*
 * Passes a tap on the details screen's favorite button to favoriteForum on the activity.
 */
package com.talvizo.sewa.fourum;

import android.view.View;

/** On the details screen, the question's star adds it to or removes it from the user's favorites. */
public class FavoriteClickListener implements View.OnClickListener {
	ForumDetailsActivity activity;

	public FavoriteClickListener(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.favoriteForum();
	}
}
