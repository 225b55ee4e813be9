/*
 * Passes QuestionsSubjectiveActivity to WebPageLongClickListener and inherits all of its
 * long-press handling.
 */
package com.talvizo.sewa.innerpage;

/** Consumes long presses on the subjective answer page. */
class SubjectiveLongClickListener extends WebPageLongClickListener {
	SubjectiveLongClickListener(QuestionsSubjectiveActivity activity) {
		super(activity);
	}
}
