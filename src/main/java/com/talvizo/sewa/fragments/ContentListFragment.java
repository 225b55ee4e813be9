package com.talvizo.sewa.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;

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
 * A list of the rows of one local table, optionally those whose column equals a value. Subclasses
 * name the table, filter and title in their constructor and open a tapped row in openRow.
 */
public abstract class ContentListFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** Table, optional filter column and value, and the page name used for the title and tracking. */
	protected String table, column, value, title, page;
	/** Columns shown in a row; no date column leaves the date line empty. */
	protected String titleKey = "title", dateKey = "created";
	/** Unread count pref that opening the list resets, if any. */
	protected String countKey;

	ContentAdapter adapter;

	protected abstract void openRow(JSONObject row);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		getActivity().setTitle(title);

		List<JSONObject> rows = new ArrayList<JSONObject>();
		ContentStore store = new ContentStore(getActivity());
		JSONArray array = store.query(table, column, value, 0, 0);
		store.close();
		for (int i = 0; i < array.length(); i++)
			rows.add(array.optJSONObject(i));

		ListView listView = (ListView) view.findViewById(R.id.listView);
		adapter = new ContentAdapter(getActivity(), rows, titleKey, dateKey);
		listView.setAdapter(adapter);
		listView.setEmptyView(view.findViewById(R.id.txt_empty));
		listView.setOnItemClickListener(this);

		// nothing synced yet: ask the data manager for a sync
		if (rows.isEmpty())
			AppUtils.setSyncRequired(getActivity(), true);

		if (countKey != null)
			new Prefs(getActivity()).putInt(countKey, 0);

		Logger.trackPage(getActivity(), "/" + page);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openRow(adapter.getItem(position));
	}

	/** Shows the row's title and html column in WebViewActivity, shareable by page and id. */
	protected void openHtml(JSONObject row, String htmlKey) {
		startActivity(new Intent(getActivity(), WebViewActivity.class)
				.putExtra("title", row.optString(titleKey))
				.putExtra("html", "<h3>" + row.optString(titleKey) + "</h3>" + row.optString(htmlKey))
				.putExtra("page", page)
				.putExtra("id", row.optString("id")));
	}

	protected void openImage(JSONObject row) {
		startActivity(new Intent(getActivity(), FullScreenImageActivity.class)
				.putExtra("path", row.optString("image"))
				.putExtra("title", row.optString(titleKey)));
	}

	protected void openInstitute(JSONObject row) {
		startActivity(new Intent(getActivity(), InstituteDetailsActivity.class).putExtra("id", row.optString("id")));
	}

	/** Opens the row's file if it was already downloaded, otherwise downloads it. */
	protected void openFile(JSONObject row) {
		String url = row.optString("url");
		if (url.isEmpty()) {
			AppUtils.showToast(getActivity(), "Link not available");
			return;
		}
		File file = Logger.getDownloadFile(url);
		if (!file.exists()) {
			new FileDownloadTask(getActivity(), url).execute();
			AppUtils.showToast(getActivity(), "Downloading - " + row.optString(titleKey));
			return;
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
		try {
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type));
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(getActivity(), "No application available to view this file type");
		}
	}
}
