/*
 * Adds one page of questions to the forum list and moves the activity's offset past the rows
 * received.
 */
package com.talvizo.sewa.fourum;

import com.talvizo.sewa.datamanager.ApiCallback;

import java.util.List;

/** Appends a page of questions to the list and moves the offset past it. */
public class ForumListCallback implements ApiCallback {
	ForumListActivity activity;

	public ForumListCallback(ForumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		// Only the latest page request is handled; a response to an older request that a reload
		// has replaced is dropped.
		if (activity.pageRequest != this)
			return;
		activity.progressHelper.dismiss();
		activity.loading = false;
		// The offset stays the same on failure, so the next load asks for the same page again.
		if (response.isEmpty()) {
			activity.listView.onLoadMoreComplete();
			activity.showToast("Could not load the questions. Please try again.");
			return;
		}
		List<ForumItem> rows = ForumItem.parse(response);
		// an empty page is the end: the list asks for no more pages until a reload brings rows
		if (!rows.isEmpty())
			activity.listView.onLoadMoreComplete();
		activity.forumItems.addAll(rows);
		// For example, offset 20 with 10 rows received becomes 30.
		activity.offset += rows.size();
		activity.adapter.notifyDataSetChanged();
	}
}
