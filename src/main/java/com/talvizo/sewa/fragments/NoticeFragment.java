/*
 * Configures ContentListFragment for the notices table, with count_notices as the key HomeFragment
 * shows.
 */
package com.talvizo.sewa.fragments;

/**
 * The notices.
 */
public class NoticeFragment extends ContentListFragment {

	public NoticeFragment() {
		table = "notices";
		title = "Notices";
		page = "notice";
		countKey = "count_notices";
	}
}
