/*
 * Passes the list view's load-more event to loadPage on the forum list activity.
 */
package com.talvizo.sewa.fourum;

import com.hereshem.pulltorefreshloadmore.LoadMoreListView;

/** Reaching the end of the forum list asks for the next page. */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
	ForumListActivity activity;

	public LoadMoreListener(ForumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadPage();
	}
}
