package com.talvizo.sewa.fourum;

import com.talvizo.sewa.datamanager.ApiCallback;

/**
 * Answers a favorite or unfavorite from the list: the row's favorited state flips and its count
 * follows.
 */
public class ListFavoriteCallback implements ApiCallback
{

	ForumListActivity activity;
	int index;

	public ListFavoriteCallback(ForumListActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onResponse(String tag, String response)
	{
		activity.progressHelper.dismiss();

		if (response.isEmpty()) {
			activity.showToast("Could not update favorites. Please try again.");
			return;
		}
		if (!ForumItem.isSuccess(response)) {
			activity.showToast(ForumItem.getMessage(response, "Could not update favorites."));
			return;
		}
		// The list may have been reloaded meanwhile.
		if (index >= activity.forumItems.size()) {
			return;
		}

		ForumItem item = (ForumItem) activity.forumItems.get(index);
		item.favorited = !item.favorited;
		item.favoriteCount += item.favorited ? 1 : -1;
		activity.adapter.notifyDataSetChanged();
	}
}
