package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * Calendar of exams and events with their dates.
 */
public class CalendarFragment extends ContentListFragment {

	public CalendarFragment() {
		table = "calendar";
		title = "Calendar";
		page = "calendar";
		dateKey = "date";
	}

	@Override
	protected void openRow(JSONObject row) {
		openHtml(row, "content");
	}
}
