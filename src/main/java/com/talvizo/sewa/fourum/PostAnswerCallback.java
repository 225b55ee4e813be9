package com.talvizo.sewa.fourum;

import android.widget.EditText;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;

/**
 * Answers a posted answer: on success the answer box is emptied and the answers are loaded again,
 * so the new one shows.
 */
public class PostAnswerCallback implements ApiCallback {

	ForumDetailsActivity activity;

	public PostAnswerCallback(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();

		if (response.isEmpty()) {
			activity.showToast("Could not post the answer. Please try again.");
			return;
		}
		if (!ForumItem.isSuccess(response)) {
			activity.showToast(ForumItem.getMessage(response, "Could not post the answer."));
			return;
		}

		((EditText) activity.findViewById(R.id.input_question)).setText("");
		activity.showToast(ForumItem.getMessage(response, "Answer posted"));

		activity.answers.clear();
		activity.adapter.notifyDataSetChanged();
		activity.loadAnswers();
	}
}
