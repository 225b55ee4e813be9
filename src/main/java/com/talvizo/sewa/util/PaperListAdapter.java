/*
 * Builds an expandable list for PractiseMenuActivity from flat lists of groups and children. The
 * constructor places each child under the group whose id equals the child's parentId. The view
 * methods draw both levels as single TextViews, and each paper row gets a PaperClickListener for
 * its paper.
 */
package com.talvizo.sewa.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.innerpage.PaperClickListener;
import com.talvizo.sewa.innerpage.PractiseMenuActivity;
import com.talvizo.sewa.model.SubjectItem;

import java.util.ArrayList;
import java.util.List;

/** The paper groups of a subject with their papers; tapping a paper practises it. */
public class PaperListAdapter extends BaseExpandableListAdapter {

    PractiseMenuActivity activity;
    /**
     * Raw lists of SubjectItem; papers holds one list per group, at the same index as the group in
     * groups.
     */
    List groups;
    List<List<SubjectItem>> papers = new ArrayList<List<SubjectItem>>();

    public PaperListAdapter(PractiseMenuActivity activity, List groups, List children) {
        this.activity = activity;
        this.groups = groups;
        // Every child is checked against every group, and children keep their input order. A child
        // whose parentId matches no group appears nowhere. For example, groups with ids 1 and 2
        // and children with parentIds 2, 1 and 2 give papers [[second], [first, third]].
        for (Object group : groups) {
            List<SubjectItem> groupPapers = new ArrayList<SubjectItem>();
            for (Object child : children)
                if (((SubjectItem) child).parentId.equals(((SubjectItem) group).id))
                    groupPapers.add((SubjectItem) child);
            // A group with no matching child still gets an empty list, so getChildrenCount returns
            // 0 for it instead of failing.
            papers.add(groupPapers);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return papers.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return papers.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(R.layout.row_item_paper_group, convertView, parent, (SubjectItem) getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        SubjectItem paper = (SubjectItem) getChild(groupPosition, childPosition);
        View row = row(R.layout.row_item_paper, convertView, parent, paper);
        // A new listener is set on every bind, so a reused row always opens the paper it now
        // shows.
        row.setOnClickListener(new PaperClickListener(activity, paper));
        return row;
    }

    TextView row(int layout, View convertView, ViewGroup parent, SubjectItem item) {
        // The root of each row layout must be a TextView; a recycled view is reused as it is and
        // only its text changes.
        TextView row = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(layout, parent, false));
        row.setText(item.getName());
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks.
        return true;
    }
}
