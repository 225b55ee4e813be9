package com.talvizo.sewa.innerpage;

import android.view.View;

/**
 * Dials the institute's phone number.
 */
public class InstituteCallListener implements View.OnClickListener {

	InstituteDetailsActivity activity;

	public InstituteCallListener(InstituteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.callNumber(activity.institute.phone);
	}
}
