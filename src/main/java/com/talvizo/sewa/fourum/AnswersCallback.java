/*
 * Dismisses the loader, then appends the parsed answers to the activity's list and redraws it; an
 * empty response only shows a toast.
 */
package com.talvizo.sewa.fourum;

import com.talvizo.sewa.datamanager.ApiCallback;

/** Adds a question's answers to the list under it. */
public class AnswersCallback implements ApiCallback {
	ForumDetailsActivity activity;

	public AnswersCallback(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();
		if (response.isEmpty()) {
			activity.showToast("Could not load the answers. Please try again.");
			return;
		}
		// Appends without clearing, so a reload must clear the answers first; a response that is
		// not an array adds nothing.
		activity.answers.addAll(ForumItem.parse(response));
		activity.adapter.notifyDataSetChanged();
	}
}
