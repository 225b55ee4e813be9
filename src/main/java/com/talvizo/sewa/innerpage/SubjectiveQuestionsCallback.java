/*
 * Receives a fetched set of subjective questions, stores it on the activity and shows the question
 * at the activity's current index.
 */
package com.talvizo.sewa.innerpage;

import java.util.List;

/** Takes a fetched set of subjective questions. */
class SubjectiveQuestionsCallback extends PractiseQuestionsCallback {
	SubjectiveQuestionsCallback(QuestionsSubjectiveActivity activity) {
		super(activity, activity.progressHelper);
	}

	@Override
	void show(List questions) {
		// The parent keeps the activity under a general type, so this cast is needed to reach the
		// subjective fields.
		QuestionsSubjectiveActivity subjective = (QuestionsSubjectiveActivity) activity;
		subjective.questions = questions;
		subjective.showQuestion(subjective.currentIndex);
	}
}
