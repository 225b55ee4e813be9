/*
 * Handles the practice question fetch. It dismisses the loader, parses the response and hands the
 * list to QuestionsPractiseActivity, showing the question at currentIndex. If the parsed list is
 * empty, it shows a toast and finishes the screen; show has already run, so the activity's list is
 * replaced in both cases.
 */
package com.talvizo.sewa.innerpage;

import android.app.Activity;

import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.ui.Loader;

import java.util.List;

/** Shows the fetched practice questions (ApiClient has saved them); with none the screen closes. */
class PractiseQuestionsCallback implements ApiCallback {
	Activity activity;
	Loader loader;

	/**
	 * Uses the activity's progressHelper as the loader; the other constructor takes the loader
	 * separately.
	 */
	PractiseQuestionsCallback(QuestionsPractiseActivity activity) {
		this(activity, activity.progressHelper);
	}

	PractiseQuestionsCallback(Activity activity, Loader loader) {
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public void onResponse(String tag, String response) {
		loader.dismiss();
		List questions = Question.parse(response);
		show(questions);
		if (questions.isEmpty()) {
			AppUtils.showToast(activity.getApplicationContext(),
					"No questions available. Please check network connection");
			activity.finish();
		}
	}

	// showQuestion ignores an index past the end, so an empty set shows nothing
	void show(List questions) {
		// This cast holds only when the activity passed in is a QuestionsPractiseActivity.
		QuestionsPractiseActivity practise = (QuestionsPractiseActivity) activity;
		practise.questions = questions;
		practise.showQuestion(practise.currentIndex);
	}
}
