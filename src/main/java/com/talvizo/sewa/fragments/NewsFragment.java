package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * The news (rows of type 0; other types are current affairs); opening them clears the unread news count.
 */
public class NewsFragment extends ContentListFragment {

	public NewsFragment() {
		table = "news";
		column = "type";
		value = "0";
		title = "News";
		page = "news";
		countKey = "count_news";
	}

	@Override
	protected void openRow(JSONObject row) {
		openHtml(row, "content");
	}
}
