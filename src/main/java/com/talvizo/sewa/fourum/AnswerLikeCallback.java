/*
 * The answer is taken at the index when the request starts; a confirmed toggle then flips its like
 * and refreshes the answers list.
 */
package com.talvizo.sewa.fourum;

/** Answers a like or unlike of an answer: its liked state flips and its count follows. */
public class AnswerLikeCallback extends ToggleCallback {
	public AnswerLikeCallback(ForumDetailsActivity activity, int index) {
		super(activity, activity.progressHelper, (ForumItem) activity.answers.get(index), true, activity.adapter);
	}
}
