/*
 * Reads id, title and content from a JSON object, each empty when its key is missing.
 */
package com.talvizo.sewa.model;

import org.json.JSONObject;

/** A news or current-affair row; content is HTML. */
public class NewsItem {

    public String id, title, content;

    public NewsItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        content = json.optString("content");
    }
}
