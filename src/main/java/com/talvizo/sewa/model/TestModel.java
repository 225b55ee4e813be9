/*
 * Reads a model test's details from JSON. It is Serializable so it can travel as an intent extra,
 * which is how the list's click listener hands it to the detail screen.
 */
package com.talvizo.sewa.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A model test set as stored in the model_tests table; duration is in minutes.
 */
public class TestModel implements Serializable {

    public String setId, subjectId, levelId, title, description, authorName, authorBio, authorImage;
    /**
     * Price, counts and marks are whole numbers, and duration is in minutes.
     */
    public int price, totalQuestions, fullMarks, duration;
    public double negativeMarks;

    public TestModel(JSONObject json) {
        setId = json.optString("id");
        subjectId = json.optString("subject_id");
        levelId = json.optString("level_id");
        title = json.optString("title");
        // optInt gives 0 for a missing or non-numeric price, and the list shows a price of 0 as
        // "Free".
        price = json.optInt("price");
        totalQuestions = json.optInt("total_questions");
        fullMarks = json.optInt("full_marks");
        duration = json.optInt("duration");
        // Negative marks can be fractional, so they are kept as a double with 0 as the default.
        negativeMarks = json.optDouble("negative_marks", 0);
        description = json.optString("description");
        authorName = json.optString("author_name");
        authorBio = json.optString("author_bio");
        authorImage = json.optString("author_image");
    }
}
