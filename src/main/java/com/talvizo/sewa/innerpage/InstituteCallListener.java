/*
 * Passes the phone field to the activity's callNumber, reading the institute at click time rather
 * than when the listener was built.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

/** Dials the institute's phone number. */
class InstituteCallListener implements View.OnClickListener {

	InstituteDetailsActivity activity;

	InstituteCallListener(InstituteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.callNumber(activity.institute.phone);
	}
}
