package com.talvizo.sewa.account;

import android.content.Context;

import com.talvizo.sewa.datamanager.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the server that the user logs out; called while the token is still saved, as ApiClient
 * sends the token it finds when the request is made.
 */
public class ServerLogout {

    Context context;

    public ServerLogout(Context context) {
        this.context = context;
    }

    public void logout() {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "user"));
        data.add(new BasicNameValuePair("type", "logout"));
        new ApiClient(context).post("logout", data, null);
    }
}
