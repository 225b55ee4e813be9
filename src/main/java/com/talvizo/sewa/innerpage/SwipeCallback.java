/*
 * Maps flings from the swipe detector onto the current-affair quiz's navigation: a left fling
 * calls showNext and a right fling calls showPrevious.
 */
package com.talvizo.sewa.innerpage;

import com.talvizo.sewa.library.SwipeDetector;

/** Swipes on the current-affair quiz: left for the next question, right for the previous. */
class SwipeCallback implements SwipeDetector.SwipeListener
{
	CurrentAffairQuizActivity activity;

	SwipeCallback(CurrentAffairQuizActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft()
	{
		activity.showNext();
	}

	@Override
	public void onSwipeRight()
	{
		activity.showPrevious();
	}
}
