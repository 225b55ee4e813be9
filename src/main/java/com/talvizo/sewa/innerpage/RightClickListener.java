/*
 * Forwards every click to CurrentAffairQuizActivity's showNext and keeps no state of its own.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

/** Next button of the current-affair quiz. */
class RightClickListener implements View.OnClickListener
{
	CurrentAffairQuizActivity activity;

	RightClickListener(CurrentAffairQuizActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showNext();
	}
}
