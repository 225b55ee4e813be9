package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * Study questions; a tap shows the question with its description.
 */
public class StudyFragment extends ContentListFragment {

	public StudyFragment() {
		table = "study";
		title = "Study";
		page = "study";
		titleKey = "question";
	}

	@Override
	protected void openRow(JSONObject row) {
		openHtml(row, "description");
	}
}
