package com.talvizo.sewa.innerpage;

import android.view.View;
import android.widget.TextView;

import com.talvizo.sewa.R;

/**
 * Check button of the objective practice: turns the right option green.
 */
class PractiseCheckListener implements View.OnClickListener {
	QuestionsPractiseActivity activity;

	PractiseCheckListener(QuestionsPractiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		TextView[] options = {activity.option1View, activity.option2View,
				activity.option3View, activity.option4View};
		for (TextView option : options) {
			if (Integer.parseInt((String) option.getTag()) == activity.correctOption) {
				option.setBackgroundResource(R.drawable.practice_option_correct_bg);
			}
		}
	}
}
