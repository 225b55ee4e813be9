/*
 * Lists the calendar table and shows each row's "date" value as stored, not formatted.
 */
package com.talvizo.sewa.fragments;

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
}
