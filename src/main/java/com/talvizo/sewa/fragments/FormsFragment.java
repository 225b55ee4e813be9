package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * Application forms; a tap opens the downloaded file or downloads it.
 */
public class FormsFragment extends ContentListFragment {

	public FormsFragment() {
		table = "files";
		column = "type";
		value = "form";
		title = "Forms";
		page = "form";
	}

	@Override
	protected void openRow(JSONObject row) {
		openFile(row);
	}
}
