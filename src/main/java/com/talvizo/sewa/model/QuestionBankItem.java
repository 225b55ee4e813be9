/*
 * Reads an image row's id, title and image url from JSON into private fields that only the getters
 * expose.
 */
package com.talvizo.sewa.model;

import org.json.JSONObject;

/** An image of the images table: a question-bank page or a Gorkhapatra cutting. */
public class QuestionBankItem {

    private String id, title, imageUrl;

    public QuestionBankItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        imageUrl = json.optString("image");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The title, as list rows show it. */
    @Override
    public String toString() {
        // ArrayAdapter uses toString to fill a row's text by default, so changing this changes
        // what list rows display.
        return title;
    }
}
