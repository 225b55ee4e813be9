/*
 * Handles the server's answer to a question report. It dismisses the loader and shows a toast
 * through the BaseActivity.
 */
package com.talvizo.sewa.innerpage;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.Loader;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer to a question report: the server's message, or a failure note. */
class ReportResponseListener implements ApiCallback
{
	BaseActivity activity;
	Loader loader;

	ReportResponseListener(CurrentAffairQuizActivity activity)
	{
		this(activity, activity.loadingDialog);
	}

	ReportResponseListener(BaseActivity activity, Loader loader)
	{
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public void onResponse(String tag, String response)
	{
		// The loader is dismissed before parsing, so it closes even when the response is not JSON.
		loader.dismiss();
		try
		{
			// A JSON reply without "message" shows "Report sent"; a reply that is not JSON goes to
			// the catch and shows the failure note.
			activity.showToast(new JSONObject(response).optString("message", "Report sent"));
		}
		catch (JSONException e)
		{
			activity.showToast("Report could not be sent. Please check network connection");
		}
	}
}
