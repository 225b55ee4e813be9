/*
 * Shared handler for requests that change something. Subclasses pass the activity and its Loader,
 * may set failureMessage, and may override onSuccess, which runs only after the message is shown
 * and only for status 200.
 */
package com.talvizo.sewa.account;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.ui.MessageHelper;

import org.json.JSONObject;

/** Answer to a request that does something: the server's message; on status 200, onSuccess. */
class ActionCallback<A extends BaseActivity> implements ApiCallback {

    A activity;
    Loader loader;
    String failureMessage = "Unable to connect. Please try again.";

    ActionCallback(A activity, Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onResponse(String tag, String response) {
        // Dismissed before parsing so that the loader closes on every outcome.
        loader.dismiss();
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            MessageHelper.show(activity.findViewById(R.id.global_layout), failureMessage);
            return;
        }
        // The message is shown whatever the status; a missing message shows empty text.
        MessageHelper.show(activity.findViewById(R.id.global_layout), json.optString("message"));
        if (json.optInt("status_code") == 200)
            onSuccess(json);
    }

    void onSuccess(JSONObject json) {
    }
}
