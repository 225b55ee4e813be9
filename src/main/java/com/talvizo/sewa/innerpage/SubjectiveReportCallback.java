package com.talvizo.sewa.innerpage;

import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to a question report: the server's message, or a failure note.
 */
class SubjectiveReportCallback implements ApiCallback {
	QuestionsSubjectiveActivity activity;

	SubjectiveReportCallback(QuestionsSubjectiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response) {
		activity.progressHelper.dismiss();
		try {
			activity.showToast(new JSONObject(response).optString("message", "Report sent"));
		} catch (JSONException e) {
			activity.showToast("Report could not be sent. Please check network connection");
		}
	}
}
