/*
 * On success it empties the question box, shows the server's message or "Question posted", and
 * reloads the list so the new question appears.
 */
package com.talvizo.sewa.fourum;

/** Answers a posted question: the question box is emptied and the list reloads, so it shows. */
public class PostQuestionCallback extends ForumActionCallback<ForumListActivity> {
	public PostQuestionCallback(ForumListActivity activity) {
		super(activity, activity.progressHelper, "post the question");
	}

	@Override
	void onSuccess(String response) {
		posted(response, "Question posted");
		activity.reload();
	}
}
