/*
 * Opens the forum like CommentClickListener, taking QuestionsPractiseActivity as its activity.
 */
package com.talvizo.sewa.innerpage;

/** Comment button of the objective practice. */
class PractiseCommentListener extends CommentClickListener {
	PractiseCommentListener(QuestionsPractiseActivity activity) {
		super(activity);
	}
}
