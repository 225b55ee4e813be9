package com.talvizo.sewa.fourum;

import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;

/**
 * Answers a like or unlike of the question: its liked state flips, and the icon and count follow.
 */
public class LikeCallback implements ApiCallback {

	ForumDetailsActivity activity;

	public LikeCallback(ForumDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();

		if (response.isEmpty()) {
			activity.showToast("Could not send the like. Please try again.");
			return;
		}
		if (!ForumItem.isSuccess(response)) {
			activity.showToast(ForumItem.getMessage(response, "Could not send the like."));
			return;
		}

		ForumItem forum = activity.forum;
		forum.liked = !forum.liked;
		forum.likeCount += forum.liked ? 1 : -1;

		((ImageView) activity.findViewById(R.id.item_img_like)).setImageResource(forum.liked ? R.drawable.ic_action_good_selected
				: R.drawable.ic_action_good);
		((TextView) activity.findViewById(R.id.txt_like_count)).setText("" + forum.likeCount);
	}
}
