package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * Syllabus files; a tap opens the downloaded file or downloads it.
 */
public class SyllabusFragment extends ContentListFragment {

	public SyllabusFragment() {
		table = "files";
		column = "type";
		value = "syllabus";
		title = "Syllabus";
		page = "syllabus";
	}

	@Override
	protected void openRow(JSONObject row) {
		openFile(row);
	}
}
