/*
 * Lists the "files" rows whose type is "form"; a tap opens the file or downloads it.
 */
package com.talvizo.sewa.fragments;

/**
 * Application forms.
 */
public class FormsFragment extends ContentListFragment {

	public FormsFragment() {
		table = "files";
		column = "type";
		value = "form";
		title = "Forms";
		page = "form";
	}
}
