/*
 * Takes the list row at the index when the request starts; a confirmed toggle flips its favorite
 * and redraws the list.
 */
package com.talvizo.sewa.fourum;

/** Answers a favorite or unfavorite from the forum list: the row's star and count follow. */
public class ListFavoriteCallback extends ToggleCallback {
	public ListFavoriteCallback(ForumListActivity activity, int index) {
		super(activity, activity.progressHelper, (ForumItem) activity.forumItems.get(index), false, activity.adapter);
	}
}
