/*
 * Draws each question row with its author, date, like and favorite states, and its comment and
 * view counts. The like, favorite and share areas of every row share this adapter as their click
 * listener. The clicked view's tag gives the row's position, and its id picks likeItem,
 * favoriteItem or shareQuestion on the list activity.
 */
package com.talvizo.sewa.fourum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;

import java.util.List;

/** Rows of the forum list, whose like, favorite and share buttons act on their row's question. */
public class ForumAdapter extends ArrayAdapter implements View.OnClickListener {
	ForumListActivity activity;
	int layout;

	public ForumAdapter(ForumListActivity activity, Context context, int layout, List items) {
		super(context, layout, items);
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is rebound in full below, so no state from its earlier row is left.
		View row = convertView == null ? activity.inflater.inflate(layout, parent, false) : convertView;
		ForumItem item = (ForumItem) getItem(position);
		item.bindRow(row, activity.imageLoader);
		// Only list rows show the favorite star; answer rows bind just the like.
		item.bindFavorite(row);
		((TextView) row.findViewById(R.id.txt_question)).setText(item.question);
		((TextView) row.findViewById(R.id.txt_comment_count)).setText("" + item.commentCount);
		((TextView) row.findViewById(R.id.txt_view_count)).setText("" + item.viewCount);
		// The buttons carry the row's position, so one listener serves every row.
		for (int id : new int[] {R.id.item_ll_likes, R.id.item_ll_favs, R.id.item_ll_share}) {
			row.findViewById(id).setTag(position);
			row.findViewById(id).setOnClickListener(this);
		}
		return row;
	}

	@Override
	public void onClick(View view) {
		int index = (Integer) view.getTag();
		// Any other view id does nothing.
		switch (view.getId()) {
		case R.id.item_ll_likes:
			activity.likeItem(index);
			break;
		case R.id.item_ll_favs:
			activity.favoriteItem(index);
			break;
		case R.id.item_ll_share:
			activity.shareQuestion(index);
			break;
		}
	}
}
