/*
 * Configures ContentListFragment for the institutes table, titled by each row's "name", with
 * dateKey left null.
 */
package com.talvizo.sewa.fragments;

/**
 * Institutes.
 */
public class InstituteFragment extends ContentListFragment {

	public InstituteFragment() {
		table = "institutes";
		title = "Institutes";
		page = "institute";
		titleKey = "name";
		dateKey = null;
	}
}
