/*
 * Builds each row of the current-affair sets, inflating the layout only when no recycled view is
 * passed in. The detail line shows "Free" for a price of 0, or otherwise the price in Coins,
 * followed by the question count and the minutes. The status is read from activity.subscriptionApi
 * each time a row is bound.
 */
package com.talvizo.sewa.innerpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.TestModel;

import java.util.List;

/** Rows of the current-affair quiz sets: title, price, size and subscription. */
class QuestionListAdapter extends ArrayAdapter<TestModel>
{
	CurrentAffairListActivity activity;
	int layout;

	QuestionListAdapter(CurrentAffairListActivity activity, Context context, int layout, List<TestModel> items)
	{
		super(context, layout, items);
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled rows are reused, so every text is set on each call; the empty status stops a
		// reused row from keeping an old "Subscribed".
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		// Example: price 5, 20 questions and 15 minutes give "5 Coins  |  20 questions, 15
		// minutes".
		TestModel test = getItem(position);
		((TextView) convertView.findViewById(R.id.txt_title)).setText(test.title);
		((TextView) convertView.findViewById(R.id.txt_detail)).setText((test.price == 0 ? "Free" : test.price
				+ " Coins") + "  |  " + test.totalQuestions + " questions, " + test.duration + " minutes");
		((TextView) convertView.findViewById(R.id.txt_status)).setText(activity.subscriptionApi.isSubscribed(test.setId)
				? "Subscribed" : "");
		return convertView;
	}
}
