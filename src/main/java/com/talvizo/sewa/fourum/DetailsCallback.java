/*
 * Handles the response for a question fetched by id. A row with an "id" becomes the activity's
 * forum and is bound to the screen; otherwise, with no earlier forum, the screen closes after a
 * toast.
 */
package com.talvizo.sewa.fourum;

import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONObject;

/** Shows the question a link names, or closes the screen when it cannot be had. */
public class DetailsCallback implements ApiCallback {
	ForumDetailsActivity activity;

	public DetailsCallback(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();
		// The screen may have been closed before the details came.
		if (activity.isFinishing()) {
			return;
		}
		// Bad JSON or a row without "id" leaves activity.forum unchanged, so any earlier value is
		// kept and bound.
		try {
			JSONObject row = new JSONObject(response);
			if (row.has("id")) {
				activity.forum = new ForumItem(row);
			}
		} catch (Exception e) {
		}
		if (activity.forum == null) {
			// A non-empty reply that is not a question shows its "message", or "Invalid forum"
			// when it has none.
			activity.showToast(response.isEmpty() ? "Could not load the question. Please try again."
					: ForumItem.getMessage(response, "Invalid forum"));
			activity.finish();
			return;
		}
		activity.bindForum();
	}
}
