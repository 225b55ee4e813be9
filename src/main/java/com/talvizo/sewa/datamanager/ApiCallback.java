/*
 * Single-method callback through which ApiClient.post and ProfileSync hand back a response body.
 */
package com.talvizo.sewa.datamanager;

/**
 * Receives the body of an API response; the tag is the one the request was sent with.
 */
public interface ApiCallback {

    void onResponse(String tag, String response);
}
