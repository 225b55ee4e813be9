/*
 * Copies an institute's fields from a JSON object. optString turns any missing key into an empty
 * string, and latitude and longitude stay as text.
 */
package com.talvizo.sewa.model;

import org.json.JSONObject;

/** An institute: its page, cover image, phone number and place. */
public class InstituteItem {

    public String name, description, imageUrl, phone, latitude, longitude;

    public InstituteItem(JSONObject json) {
        name = json.optString("name");
        description = json.optString("description");
        imageUrl = json.optString("image");
        phone = json.optString("phone");
        latitude = json.optString("lat");
        longitude = json.optString("lng");
    }
}
