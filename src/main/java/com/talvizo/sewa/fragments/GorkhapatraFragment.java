/*
 * Lists the "images" rows whose type is "gorkhapatra"; a tap shows the image full screen.
 */
package com.talvizo.sewa.fragments;

/**
 * Gorkhapatra pages.
 */
public class GorkhapatraFragment extends ContentListFragment {

	public GorkhapatraFragment() {
		table = "images";
		column = "type";
		value = "gorkhapatra";
		title = "Gorkhapatra";
		page = "gorkhapatra";
	}
}
