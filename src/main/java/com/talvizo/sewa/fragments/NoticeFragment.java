package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * The notices, newest first; opening them clears the unread notice count.
 */
public class NoticeFragment extends ContentListFragment {

	public NoticeFragment() {
		table = "notices";
		title = "Notices";
		page = "notice";
		countKey = "count_notices";
	}

	@Override
	protected void openRow(JSONObject row) {
		openHtml(row, "content");
	}
}
