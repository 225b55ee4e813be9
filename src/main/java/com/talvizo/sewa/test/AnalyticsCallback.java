/*
 * Checks the server's reply to a posted result and shows a toast on the result screen unless the
 * reply is JSON with status_code 200.
 */
package com.talvizo.sewa.test;

import com.talvizo.sewa.datamanager.ApiCallback;

import org.json.JSONObject;

/** Reply to the result's post: tells the user when it was not saved. */
public class AnalyticsCallback implements ApiCallback {

    QuestionTestResultActivity activity;

    public AnalyticsCallback(QuestionTestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        try {
            // A missing status_code reads as 0, so it also leads to the toast.
            if (new JSONObject(response).optInt("status_code") == 200)
                return;
        } catch (Exception e) {
            // no reply
        }
        // Reached for replies that are not JSON, including null or empty ones, and for any status
        // other than 200.
        activity.showToast("Your result could not be saved online.");
    }
}
