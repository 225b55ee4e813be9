/*
 * Starts FullScreenImageActivity with the institute's imageUrl under "path" and its name under
 * "title". Both are read at click time from whichever institute the activity holds then.
 */
package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.view.View;

/** Opens the institute's cover image full screen. */
class InstituteCoverListener implements View.OnClickListener {

	InstituteDetailsActivity activity;

	InstituteCoverListener(InstituteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FullScreenImageActivity.class)
				.putExtra("path", activity.institute.imageUrl).putExtra("title", activity.institute.name));
	}
}
