package com.talvizo.sewa.fourum;

import android.widget.EditText;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;

/**
 * Answers a posted question: on success the question box is emptied and the list reloaded, so the
 * new question shows.
 */
public class PostQuestionCallback implements ApiCallback
{

	ForumListActivity activity;

	public PostQuestionCallback(ForumListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response)
	{
		activity.progressHelper.dismiss();

		if (response.isEmpty()) {
			activity.showToast("Could not post the question. Please try again.");
			return;
		}
		if (!ForumItem.isSuccess(response)) {
			activity.showToast(ForumItem.getMessage(response, "Could not post the question."));
			return;
		}

		((EditText) activity.findViewById(R.id.input_question)).setText("");
		activity.showToast(ForumItem.getMessage(response, "Question posted"));
		activity.reload();
	}
}
