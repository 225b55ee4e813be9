package com.talvizo.sewa.fourum;

import com.talvizo.sewa.datamanager.ApiCallback;

/**
 * Answers a like or unlike of an answer: its liked state flips and its count follows.
 */
public class AnswerLikeCallback implements ApiCallback {

	ForumDetailsActivity activity;
	int index;

	public AnswerLikeCallback(ForumDetailsActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();

		if (response.isEmpty()) {
			activity.showToast("Could not send the like. Please try again.");
			return;
		}
		if (!ForumItem.isSuccess(response)) {
			activity.showToast(ForumItem.getMessage(response, "Could not send the like."));
			return;
		}
		// The answers may have been reloaded meanwhile.
		if (index >= activity.answers.size()) {
			return;
		}

		ForumItem answer = (ForumItem) activity.answers.get(index);
		answer.liked = !answer.liked;
		answer.likeCount += answer.liked ? 1 : -1;
		activity.adapter.notifyDataSetChanged();
	}
}
