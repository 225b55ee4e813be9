package com.talvizo.sewa.datamanager;

import android.os.AsyncTask;

import com.talvizo.sewa.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of a synced table from the server and hands the rows to the service, which
 * stores them and goes on with the next page or table.
 */
class SyncTableTask extends AsyncTask<Void, Void, String>
{

	// rows asked for per request
	static final int PAGE_SIZE = 20;

	SyncService service;
	String table;
	int skip;

	SyncTableTask(SyncService service, String table, int skip)
	{
		this.service = service;
		this.table = table;
		this.skip = skip;
	}

	@Override
	protected String doInBackground(Void... args)
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "sync"));
		params.add(new BasicNameValuePair("table", table));
		params.add(new BasicNameValuePair("skip", String.valueOf(skip)));
		params.add(new BasicNameValuePair("limit", String.valueOf(PAGE_SIZE)));

		// the body is a JSON array of rows, or "" when the request failed
		return ApiClient.send(service.getString(R.string.api_url), params, service.getStringPref("token"));
	}

	@Override
	protected void onPostExecute(String rows)
	{
		service.applyRows(table, rows);
	}
}
