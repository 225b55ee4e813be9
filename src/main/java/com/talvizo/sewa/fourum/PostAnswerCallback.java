/*
 * On success it empties the answer box, shows the server's message or "Answer posted", and loads
 * the answers again.
 */
package com.talvizo.sewa.fourum;

/** Answers a posted answer: the answer box is emptied and the answers load again, so it shows. */
public class PostAnswerCallback extends ForumActionCallback<ForumDetailsActivity> {
	public PostAnswerCallback(ForumDetailsActivity activity) {
		super(activity, activity.progressHelper, "post the answer");
	}

	@Override
	void onSuccess(String response) {
		posted(response, "Answer posted");
		// The clear is needed because AnswersCallback appends, so a reload without it would show
		// each answer twice.
		activity.answers.clear();
		activity.adapter.notifyDataSetChanged();
		activity.loadAnswers();
	}
}
