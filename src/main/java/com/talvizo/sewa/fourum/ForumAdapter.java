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
 * Rows of the forum list: the question, its author, date and counts. The like, favorite and share
 * buttons of a row act on that row's question through the activity.
 */
public class ForumAdapter extends ArrayAdapter implements View.OnClickListener
{

	ForumListActivity activity;
	int layout;

	public ForumAdapter(ForumListActivity activity, Context context, int layout, List items)
	{
		super(context, layout, items);
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null) {
			row = activity.inflater.inflate(layout, parent, false);
		}
		ForumItem item = (ForumItem) getItem(position);

		((TextView) row.findViewById(R.id.txt_question)).setText(item.question);
		((TextView) row.findViewById(R.id.txt_user)).setText(item.userName);
		((TextView) row.findViewById(R.id.txt_date)).setText(AppUtils.formatDate(item.date));
		((TextView) row.findViewById(R.id.txt_like_count)).setText("" + item.likeCount);
		((TextView) row.findViewById(R.id.txt_fav_count)).setText("" + item.favoriteCount);
		((TextView) row.findViewById(R.id.txt_comment_count)).setText("" + item.commentCount);
		((TextView) row.findViewById(R.id.txt_view_count)).setText("" + item.viewCount);

		((ImageView) row.findViewById(R.id.item_img_like)).setImageResource(item.liked ? R.drawable.ic_action_good_selected
				: R.drawable.ic_action_good);
		((ImageView) row.findViewById(R.id.item_img_fav)).setImageResource(item.favorited ? R.drawable.ic_star_selected
				: R.drawable.ic_star);

		ImageView userImage = (ImageView) row.findViewById(R.id.img_user);
		userImage.setImageResource(R.drawable.siloute);
		activity.imageLoader.load(item.userImage, userImage);

		// The buttons carry the row's position, so one listener serves every row.
		row.findViewById(R.id.item_ll_likes).setTag(position);
		row.findViewById(R.id.item_ll_favs).setTag(position);
		row.findViewById(R.id.item_ll_share).setTag(position);
		row.findViewById(R.id.item_ll_likes).setOnClickListener(this);
		row.findViewById(R.id.item_ll_favs).setOnClickListener(this);
		row.findViewById(R.id.item_ll_share).setOnClickListener(this);

		return row;
	}

	@Override
	public void onClick(View view)
	{
		int index = (Integer) view.getTag();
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
