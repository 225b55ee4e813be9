/*
 * Toggles the favorite of the question the activity holds when the request starts; with no
 * adapter, the details views are redrawn directly.
 */
package com.talvizo.sewa.fourum;

/** Answers a favorite or unfavorite of the question on the details screen: its star and count follow. */
public class FavoriteCallback extends ToggleCallback {
	public FavoriteCallback(ForumDetailsActivity activity) {
		super(activity, activity.progressHelper, activity.forum, false, null);
	}
}
