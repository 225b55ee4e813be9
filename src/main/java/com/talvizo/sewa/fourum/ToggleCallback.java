/*
 * Flips one post's like, when like is true, or its favorite, and does so only after the server
 * confirms. It then redraws the post through its list adapter or directly on the details screen.
 */
package com.talvizo.sewa.fourum;

import android.widget.ArrayAdapter;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.ui.Loader;

/** Flips a post's like or favorite once the server confirms it, and shows the new state. */
class ToggleCallback extends ForumActionCallback<BaseActivity> {
	ForumItem item;
	boolean like;
	/** The list the post is a row of; null for the question on the details screen. */
	ArrayAdapter adapter;

	ToggleCallback(BaseActivity activity, Loader loader, ForumItem item, boolean like, ArrayAdapter adapter) {
		super(activity, loader, like ? "send the like" : "update favorites");
		this.item = item;
		this.like = like;
		this.adapter = adapter;
	}

	@Override
	void onSuccess(String response) {
		if (like) {
			item.liked = !item.liked;
			// For example, an unliked post with 4 likes becomes liked with 5, and a second
			// confirmed toggle brings it back to 4.
			item.likeCount += item.liked ? 1 : -1;
		} else {
			item.favorited = !item.favorited;
			item.favoriteCount += item.favorited ? 1 : -1;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			// With no adapter, the views under global_layout are rebound, both like and favorite.
			item.bindLike(activity.findViewById(R.id.global_layout));
			item.bindFavorite(activity.findViewById(R.id.global_layout));
		}
	}
}
