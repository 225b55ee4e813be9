package com.talvizo.sewa.fourum;

import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONObject;

/**
 * Receives the question a link names and shows it. Without it the screen has nothing to show, so it
 * closes.
 */
public class DetailsCallback implements ApiCallback {

	ForumDetailsActivity activity;

	public DetailsCallback(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();

		// A link without an id has closed the screen already.
		if (activity.isFinishing()) {
			return;
		}
		if (response.isEmpty()) {
			activity.showToast("Could not load the question. Please try again.");
			activity.finish();
			return;
		}

		try {
			JSONObject row = new JSONObject(response);
			if (!row.has("id")) {
				activity.showToast(ForumItem.getMessage(response, "Invalid forum"));
				activity.finish();
				return;
			}
			activity.forum = new ForumItem(row);
		} catch (Exception e) {
			activity.showToast("Invalid forum");
			activity.finish();
			return;
		}
		activity.bindForum();
	}
}
