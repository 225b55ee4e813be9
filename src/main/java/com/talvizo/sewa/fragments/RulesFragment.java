/*
 * Configures ContentListFragment for the rows of the files table whose type is "rule".
 */
package com.talvizo.sewa.fragments;

/**
 * Rules and acts.
 */
public class RulesFragment extends ContentListFragment {

	public RulesFragment() {
		table = "files";
		column = "type";
		value = "rule";
		title = "Rules";
		page = "rule";
	}
}
