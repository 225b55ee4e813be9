/*
 * Draws each answer row with its author, date, like state and answer text, reusing recycled views.
 * Taps on a row's like area come back to this adapter, which reads the row's position from the
 * view's tag and passes it to likeAnswer on the activity.
 */
package com.talvizo.sewa.fourum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;

import java.util.List;

/** Rows of a question's answers, whose like button likes their row's answer. */
public class AnswersAdapter extends ArrayAdapter implements View.OnClickListener {
	ForumDetailsActivity activity;
	int layout;

	public AnswersAdapter(ForumDetailsActivity activity, Context context, int layout, List items) {
		super(context, layout, items);
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView == null ? activity.inflater.inflate(layout, parent, false) : convertView;
		ForumItem answer = (ForumItem) getItem(position);
		// The answer text comes from the question field, which holds the post's "name" value for
		// answers too.
		answer.bindRow(row, activity.imageLoader);
		((TextView) row.findViewById(R.id.txt_answer)).setText(answer.question);
		// The tag is set on every bind, so a recycled row carries its current position, not the
		// one it was first drawn for.
		row.findViewById(R.id.item_ll_likes).setTag(position);
		row.findViewById(R.id.item_ll_likes).setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View view) {
		activity.likeAnswer((Integer) view.getTag());
	}
}
