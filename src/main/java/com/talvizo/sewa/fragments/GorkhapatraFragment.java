package com.talvizo.sewa.fragments;

import org.json.JSONObject;

/**
 * Gorkhapatra pages (images of type gorkhapatra); a tap shows the page full screen.
 */
public class GorkhapatraFragment extends ContentListFragment {

	public GorkhapatraFragment() {
		table = "images";
		column = "type";
		value = "gorkhapatra";
		title = "Gorkhapatra";
		page = "gorkhapatra";
	}

	@Override
	protected void openRow(JSONObject row) {
		openImage(row);
	}
}
