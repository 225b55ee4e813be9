package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * Rules and acts; a tap opens the downloaded file or downloads it.
 */
public class RulesFragment extends ContentListFragment {

	public RulesFragment() {
		table = "files";
		column = "type";
		value = "rule";
		title = "Rules";
		page = "rule";
	}

	@Override
	protected void openRow(JSONObject row) {
		openFile(row);
	}
}
