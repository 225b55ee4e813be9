/*
 * Swallows every long click on the view it is set on, so no text selection or context menu starts.
 */
package com.talvizo.sewa.innerpage;

import android.app.Activity;
import android.view.View;

/** Consumes long clicks on a page so its text cannot be selected and copied. */
class WebPageLongClickListener implements View.OnLongClickListener {

	WebPageLongClickListener(Activity activity) {
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
