package com.talvizo.sewa.test;

import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.library.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the result's "analytic" post. The activity keeps no copy of the posted fields, so a
 * failed post cannot be saved offline here: the user is told the result was not saved.
 */
public class AnalyticsCallback implements ApiCallback {

    QuestionTestResultActivity activity;

    public AnalyticsCallback(QuestionTestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        try {
            if (new JSONObject(response).optInt("status_code") == 200) {
                Logger.info("AnalyticsCallback :: result saved");
                return;
            }
        } catch (JSONException e) {
            // no reply
        }
        activity.showToast("Your result could not be saved online.");
    }
}
