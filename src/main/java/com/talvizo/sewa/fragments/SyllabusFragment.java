/*
 * Configures ContentListFragment for the rows of the files table whose type is "syllabus".
 */
package com.talvizo.sewa.fragments;

/**
 * Syllabus files.
 */
public class SyllabusFragment extends ContentListFragment {

	public SyllabusFragment() {
		table = "files";
		column = "type";
		value = "syllabus";
		title = "Syllabus";
		page = "syllabus";
	}
}
