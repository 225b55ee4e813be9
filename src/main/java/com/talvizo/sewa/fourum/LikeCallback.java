/*
 * Toggles the like of the question the activity holds when the request starts, and redraws the
 * details views directly.
 */
package com.talvizo.sewa.fourum;

/** Answers a like or unlike of the question on the details screen: its icon and count follow. */
public class LikeCallback extends ToggleCallback {
	public LikeCallback(ForumDetailsActivity activity) {
		super(activity, activity.progressHelper, activity.forum, true, null);
	}
}
