package com.talvizo.sewa.fourum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.library.AppUtils;

import java.util.List;

/**
 * Rows of a question's answers: the answer, its author, date and likes. A row's like button likes
 * that answer through the activity.
 */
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
		View row = convertView;
		if (row == null) {
			row = activity.inflater.inflate(layout, parent, false);
		}
		ForumItem answer = (ForumItem) getItem(position);

		((TextView) row.findViewById(R.id.txt_answer)).setText(answer.question);
		((TextView) row.findViewById(R.id.txt_user)).setText(answer.userName);
		((TextView) row.findViewById(R.id.txt_date)).setText(AppUtils.formatDate(answer.date));
		((TextView) row.findViewById(R.id.txt_like_count)).setText("" + answer.likeCount);
		((ImageView) row.findViewById(R.id.item_img_like)).setImageResource(answer.liked ? R.drawable.ic_action_good_selected
				: R.drawable.ic_action_good);

		ImageView userImage = (ImageView) row.findViewById(R.id.img_user);
		userImage.setImageResource(R.drawable.siloute);
		activity.imageLoader.load(answer.userImage, userImage);

		// The button carries the row's position, so one listener serves every row.
		row.findViewById(R.id.item_ll_likes).setTag(position);
		row.findViewById(R.id.item_ll_likes).setOnClickListener(this);

		return row;
	}

	@Override
	public void onClick(View view) {
		activity.likeAnswer((Integer) view.getTag());
	}
}
