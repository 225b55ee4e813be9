package com.talvizo.sewa.fourum;

import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;

/**
 * Answers a favorite or unfavorite of the question: its favorited state flips, and the star and
 * count follow.
 */
public class FavoriteCallback implements ApiCallback {

	ForumDetailsActivity activity;

	public FavoriteCallback(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();

		if (response.isEmpty()) {
			activity.showToast("Could not update favorites. Please try again.");
			return;
		}
		if (!ForumItem.isSuccess(response)) {
			activity.showToast(ForumItem.getMessage(response, "Could not update favorites."));
			return;
		}

		ForumItem forum = activity.forum;
		forum.favorited = !forum.favorited;
		forum.favoriteCount += forum.favorited ? 1 : -1;

		((ImageView) activity.findViewById(R.id.item_img_fav)).setImageResource(forum.favorited ? R.drawable.ic_star_selected
				: R.drawable.ic_star);
		((TextView) activity.findViewById(R.id.txt_fav_count)).setText("" + forum.favoriteCount);
	}
}
