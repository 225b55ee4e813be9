/*
 * Runs one sync request for a table in the background and returns the body to the service's
 * applyRows on the main thread; skip says how many rows to pass over.
 */
package com.talvizo.sewa.datamanager;

import android.os.AsyncTask;

import com.talvizo.sewa.R;

import org.apache.http.message.BasicNameValuePair;

import java.util.Arrays;

/**
 * Fetches 20 rows of a synced table for the service.
 */
class SyncTableTask extends AsyncTask<Void, Void, String>
{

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
		// Each call asks for at most 20 rows starting at skip, so skip 40 covers rows 40 to 59. A
		// failed request hands applyRows an empty string.
		return ApiClient.send(service.getString(R.string.api_url), Arrays.asList(new BasicNameValuePair("action", "sync"),
				new BasicNameValuePair("table", table), new BasicNameValuePair("skip", String.valueOf(skip)),
				new BasicNameValuePair("limit", "20")), service.getStringPref("token"));
	}

	@Override
	protected void onPostExecute(String rows)
	{
		service.applyRows(table, rows);
	}
}
