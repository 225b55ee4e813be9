/*
 * The open group is tracked in PractiseMenuActivity.selectedGroup, where -1 means that no group is
 * open.
 */
package com.talvizo.sewa.innerpage;

import android.widget.ExpandableListView;

/** Keeps one paper group open: expanding a group collapses the one opened before. */
class PaperGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	PractiseMenuActivity activity;

	PaperGroupExpandListener(PractiseMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Example: with group 2 open, expanding group 5 collapses 2 and stores 5. Expanding the
		// group that is already stored collapses nothing.
		if (activity.selectedGroup != -1 && activity.selectedGroup != groupPosition)
			activity.expandableList.collapseGroup(activity.selectedGroup);
		activity.selectedGroup = groupPosition;
	}
}
