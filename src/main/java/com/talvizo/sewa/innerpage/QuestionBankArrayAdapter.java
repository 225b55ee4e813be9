package com.talvizo.sewa.innerpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.QuestionBankItem;

import java.util.List;

/**
 * Rows of the question-bank list: the number and title of each image.
 */
public class QuestionBankArrayAdapter extends ArrayAdapter<QuestionBankItem> {

	QuestionBankListActivity activity;
	int layout;

	public QuestionBankArrayAdapter(QuestionBankListActivity activity,
			Context context, int layout, List<QuestionBankItem> items) {
		super(context, layout, items);
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layout, parent, false);
		}
		QuestionBankItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.txt_number)).setText(String
				.valueOf(position + 1));
		((TextView) convertView.findViewById(R.id.txt_title)).setText(item
				.getTitle());
		return convertView;
	}
}
