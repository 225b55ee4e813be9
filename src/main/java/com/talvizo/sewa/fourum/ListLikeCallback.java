package com.talvizo.sewa.fourum;

import com.talvizo.sewa.datamanager.ApiCallback;

/**
 * Answers a like or unlike from the list: the row's liked state flips and its count follows.
 */
public class ListLikeCallback implements ApiCallback
{

	ForumListActivity activity;
	int index;

	public ListLikeCallback(ForumListActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onResponse(String tag, String response)
	{
		activity.progressHelper.dismiss();

		if (response.isEmpty()) {
			activity.showToast("Could not send the like. Please try again.");
			return;
		}
		if (!ForumItem.isSuccess(response)) {
			activity.showToast(ForumItem.getMessage(response, "Could not send the like."));
			return;
		}
		// The list may have been reloaded meanwhile.
		if (index >= activity.forumItems.size()) {
			return;
		}

		ForumItem item = (ForumItem) activity.forumItems.get(index);
		item.liked = !item.liked;
		item.likeCount += item.liked ? 1 : -1;
		activity.adapter.notifyDataSetChanged();
	}
}
