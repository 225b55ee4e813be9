/*
 * Configures ContentListFragment for news rows whose type column is "0", counting new rows under
 * count_news, the key HomeFragment shows.
 */
package com.talvizo.sewa.fragments;

/**
 * The news (type 0; other types are current affairs).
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
}
