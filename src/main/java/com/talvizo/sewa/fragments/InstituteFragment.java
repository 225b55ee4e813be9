package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * Institutes by name; a tap opens the institute details.
 */
public class InstituteFragment extends ContentListFragment {

	public InstituteFragment() {
		table = "institutes";
		title = "Institutes";
		page = "institute";
		titleKey = "name";
		dateKey = null;
	}

	@Override
	protected void openRow(JSONObject row) {
		openInstitute(row);
	}
}
