package com.talvizo.sewa.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.library.AppUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Rows of a ContentListFragment: the row's title and, where the table has one, its date.
 */
public class ContentAdapter extends ArrayAdapter<JSONObject> {

	String titleKey, dateKey;

	public ContentAdapter(Context context, List<JSONObject> rows, String titleKey, String dateKey) {
		super(context, R.layout.row_item_content, rows);
		this.titleKey = titleKey;
		this.dateKey = dateKey;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.row_item_content, parent, false);
		JSONObject item = getItem(position);

		((TextView) row.findViewById(R.id.txt_title)).setText(item.optString(titleKey));

		// "created" is when a row was posted, shown as a time span; a calendar date is shown as is
		String date = dateKey == null ? "" : item.optString(dateKey);
		((TextView) row.findViewById(R.id.txt_date)).setText("created".equals(dateKey) ? AppUtils.formatDate(date) : date);
		return row;
	}
}
