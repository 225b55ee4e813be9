/*
 * Configures ContentListFragment for the study table, titled by each row's "question", with
 * "description" as its htmlKey.
 */
package com.talvizo.sewa.fragments;

/**
 * Study questions with their descriptions.
 */
public class StudyFragment extends ContentListFragment {

	public StudyFragment() {
		table = "study";
		title = "Study";
		page = "study";
		titleKey = "question";
		htmlKey = "description";
	}
}
