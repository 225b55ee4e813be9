/*
 * Sends the "me" request from its constructor, so creating an instance starts the call. On a reply
 * it saves the body as "me" when status_code is 200, and it always passes the response on, even a
 * failed one.
 */
package com.talvizo.sewa.datamanager;

import android.content.Context;

import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Fetches and keeps the user's profile ("me"), then passes the response to the callback. */
public class ProfileSync implements ApiCallback {

    Prefs prefs;
    ApiCallback callback;

    public ProfileSync(Context context, ApiCallback callback) {
        this.prefs = new Prefs(context);
        this.callback = callback;
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "me"));
        new ApiClient(context).post("profile", data, this);
    }

    @Override
    public void onResponse(String tag, String response) {
        try {
            if (new JSONObject(response).optInt("status_code") == 200)
                prefs.putString("me", response);
        } catch (Exception e) {
            // the kept profile stays
        }
        // The callback is always called, so it must not be null and must handle an empty or error
        // body itself.
        callback.onResponse(tag, response);
    }
}
