/*
 * Reloads the forum list on every sort change, the same way the filter listener does.
 */
package com.talvizo.sewa.fourum;

/** A new sort order reloads the list from its first page. */
public class SortSelectedListener extends FilterSelectedListener {
	public SortSelectedListener(ForumListActivity activity) {
		super(activity);
	}
}
