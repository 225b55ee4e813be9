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
		activity.progressHelper.dismiss();
		activity.loading = false;
		activity.listView.onLoadMoreComplete();
		if (response.isEmpty()) {
			activity.showToast("Could not load the questions. Please try again.");
			return;
		}
		List<ForumItem> rows = ForumItem.parse(response);
		activity.forumItems.addAll(rows);
		activity.offset += rows.size();
		activity.adapter.notifyDataSetChanged();
	}
}
