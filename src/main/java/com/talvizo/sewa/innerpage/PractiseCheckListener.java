/*
 * Reuses CheckClickListener with the practice screen's four option views and reads the right
 * option from QuestionsPractiseActivity's correctOption instead.
 */
package com.talvizo.sewa.innerpage;

/** Check button of the objective practice. */
class PractiseCheckListener extends CheckClickListener {
	PractiseCheckListener(QuestionsPractiseActivity activity) {
		super(activity, activity.option1View, activity.option2View, activity.option3View, activity.option4View);
	}

	@Override
	int correctOption() {
		return ((QuestionsPractiseActivity) activity).correctOption;
	}
}
