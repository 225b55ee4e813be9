package com.talvizo.sewa.innerpage;

import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.model.Question;

/**
 * Takes a fetched set of subjective questions (ApiClient has saved them for offline use) and
 * shows the current one; with none the screen closes.
 */
class SubjectiveQuestionsCallback implements ApiCallback {
	QuestionsSubjectiveActivity activity;

	SubjectiveQuestionsCallback(QuestionsSubjectiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();
		activity.questions = Question.parse(response);
		if (activity.questions.isEmpty()) {
			AppUtils.showToast(activity.getApplicationContext(),
					"No questions available. Please check network connection");
			activity.finish();
		} else {
			activity.showQuestion(activity.currentIndex);
		}
	}
}
