/*
 * Starts MapActivity with the institute's latitude under "lat", its longitude under "long" and its
 * name under "title"; these extra keys must match the ones MapActivity reads.
 */
package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.view.View;

/** Shows the institute on the map. */
class InstituteMapListener implements View.OnClickListener {

	InstituteDetailsActivity activity;

	InstituteMapListener(InstituteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MapActivity.class).putExtra("lat", activity.institute.latitude)
				.putExtra("long", activity.institute.longitude).putExtra("title", activity.institute.name));
	}
}
