/*
 * Shows one local table as a two-line list. A subclass constructor sets the table, an optional
 * column and value filter, the title, the tracked page name and the keys. onCreateView reads every
 * matching row once, newest id first, and flags a sync when none are found. A tap opens the row
 * according to its table: files download or open, images go full screen, institutes open their
 * details by id, and other rows open as HTML.
 */
package com.talvizo.sewa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.innerpage.FullScreenImageActivity;
import com.talvizo.sewa.innerpage.InstituteDetailsActivity;
import com.talvizo.sewa.innerpage.WebViewActivity;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.util.FileDownloadTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one local table (where column = value, if set), as set by the subclass.
 */
public abstract class ContentListFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** countKey: the unread count pref that opening the list resets; a null dateKey shows no date. */
	protected String table, column, value, title, page, countKey;
	/**
	 * Defaults that subclasses may replace; CalendarFragment, for example, sets dateKey to "date".
	 */
	protected String titleKey = "title", dateKey = "created", htmlKey = "content";

	ArrayAdapter<JSONObject> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		getActivity().setTitle(title);

		List<JSONObject> rows = new ArrayList<JSONObject>();
		ContentStore store = new ContentStore(getActivity());
		// Rows are read once, when the view is made, so a later sync shows only after the view is
		// created again.
		JSONArray array = store.query(table, column, value, 0, 0);
		// The rows are already copied into JSON, so the store can be closed at once.
		store.close();
		for (int i = 0; i < array.length(); i++)
			rows.add(array.optJSONObject(i));

		// The base adapter inflates the two-line layout and fills text1 from the object's text;
		// getView then overwrites both lines.
		adapter = new ArrayAdapter<JSONObject>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				JSONObject item = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(item.optString(titleKey));
				// "created" is shown as a time span, a calendar date as it is
				String date = dateKey == null ? "" : item.optString(dateKey);
				((TextView) row.findViewById(android.R.id.text2)).setText("created".equals(dateKey) ? AppUtils.formatDate(date) : date);
				return row;
			}
		};
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setEmptyView(view.findViewById(R.id.txt_empty));
		listView.setOnItemClickListener(this);

		// nothing synced yet: ask the data manager for a sync
		if (rows.isEmpty())
			AppUtils.setSyncRequired(getActivity(), true);
		// Opening the list resets its unread count pref to 0.
		if (countKey != null)
			new Prefs(getActivity()).putInt(countKey, 0);

		Logger.trackPage(getActivity(), "/" + page);
		return view;
	}

	/** Opens a file, image or institute row as such, any other row as an html page shareable by page and id. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject row = adapter.getItem(position);
		String rowTitle = row.optString(titleKey);
		// The branch depends on the table name, not on the row's contents.
		if (table.equals("files"))
			openFile(row.optString("url"), rowTitle);
		else if (table.equals("images"))
			startActivity(new Intent(getActivity(), FullScreenImageActivity.class)
					.putExtra("path", row.optString("image"))
					.putExtra("title", rowTitle));
		else if (table.equals("institutes"))
			startActivity(new Intent(getActivity(), InstituteDetailsActivity.class).putExtra("id", row.optString("id")));
		else
			startActivity(new Intent(getActivity(), WebViewActivity.class)
					.putExtra("title", rowTitle)
					.putExtra("html", "<h3>" + rowTitle + "</h3>" + row.optString(htmlKey))
					.putExtra("page", page)
					.putExtra("id", row.optString("id")));
	}

	/** Opens the file if it was downloaded already, otherwise downloads it. */
	private void openFile(String url, String fileTitle) {
		// An empty url shows a toast and opens nothing.
		if (url.isEmpty()) {
			AppUtils.showToast(getActivity(), "Link not available");
			return;
		}
		File file = Logger.getDownloadFile(url);
		// A missing file only starts its download on this tap; a later tap opens it once it
		// exists.
		if (!file.exists()) {
			new FileDownloadTask(getActivity(), url).execute();
			AppUtils.showToast(getActivity(), "Downloading - " + fileTitle);
			return;
		}
		FileDownloadTask.open(getActivity(), file);
	}
}
