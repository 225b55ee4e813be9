/*
 * Opens the forum like CommentClickListener, taking QuestionsSubjectiveActivity as its activity.
 */
package com.talvizo.sewa.innerpage;

/** Comment button of the subjective practice. */
class SubjectiveCommentListener extends CommentClickListener {
	SubjectiveCommentListener(QuestionsSubjectiveActivity activity) {
		super(activity);
	}
}
