/*
 * Takes the list row at the index when the request starts; a confirmed toggle flips its like and
 * redraws the list.
 */
package com.talvizo.sewa.fourum;

/** Answers a like or unlike from the forum list: the row's liked state flips and its count follows. */
public class ListLikeCallback extends ToggleCallback {
	public ListLikeCallback(ForumListActivity activity, int index) {
		super(activity, activity.progressHelper, (ForumItem) activity.forumItems.get(index), true, activity.adapter);
	}
}
