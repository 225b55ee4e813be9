/*
 * Calls reload on the forum list whenever the spinner's selection changes. Android also reports
 * the first selection once the spinner is laid out, so that one reloads the list too.
 */
package com.talvizo.sewa.fourum;

import android.view.View;
import android.widget.AdapterView;

/** A new filter (all, my questions, my answers, my favorites) reloads the list from its first page. */
public class FilterSelectedListener implements AdapterView.OnItemSelectedListener {
	ForumListActivity activity;

	public FilterSelectedListener(ForumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.reload();
	}

	/**
	 * A cleared selection reloads nothing.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
