/*
 * Opens ForumDetailsActivity for a tapped question and passes the ForumItem itself as the
 * serializable "forum" extra.
 */
package com.talvizo.sewa.fourum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens the tapped question with its answers. */
public class ForumItemClickListener implements AdapterView.OnItemClickListener {
	ForumListActivity activity;

	public ForumItemClickListener(ForumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A header or footer row is no question.
		Object item = parent.getItemAtPosition(position);
		// getItemAtPosition counts header rows, so the position matches the list view rather than
		// the adapter.
		if (item instanceof ForumItem) {
			activity.startActivity(new Intent(activity, ForumDetailsActivity.class).putExtra("forum", (ForumItem) item));
		}
	}
}
