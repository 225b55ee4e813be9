/*
 * Finishes FullScreenImageActivity on click, so the screen that opened the image shows again.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

/** The close button of the full-screen image. */
class FullScreenClickListener implements View.OnClickListener {

	FullScreenImageActivity activity;

	FullScreenClickListener(FullScreenImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
