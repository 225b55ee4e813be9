/*
 * Forwards every click to CurrentAffairQuizActivity's showPrevious and keeps no state of its own.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

/** Previous button of the current-affair quiz. */
class LeftClickListener implements View.OnClickListener
{
	CurrentAffairQuizActivity activity;

	LeftClickListener(CurrentAffairQuizActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showPrevious();
	}
}
