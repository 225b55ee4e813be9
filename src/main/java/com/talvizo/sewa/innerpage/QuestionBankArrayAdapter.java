/*
 * Lets ArrayAdapter fill txt_title from each item's toString, so QuestionBankItem's toString
 * decides the title text. It then writes the row's 1-based number into txt_number.
 */
package com.talvizo.sewa.innerpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.QuestionBankItem;

import java.util.List;

/** Rows of the question-bank list: the number and title of each image. */
class QuestionBankArrayAdapter extends ArrayAdapter<QuestionBankItem> {

	QuestionBankArrayAdapter(QuestionBankListActivity activity, Context context, int layout, List<QuestionBankItem> items) {
		super(activity, layout, R.id.txt_title, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.txt_number)).setText(String.valueOf(position + 1));
		return row;
	}
}
