/*
 * Builds questions from JSON, one object per question. Each question gets a selectedAnswer that
 * starts empty and is compared with answer when correct answers are counted.
 */
package com.talvizo.sewa.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One question with its four options; answer and selectedAnswer hold "1" to "4", or "" when
 * none.
 */
public class Question {

    public String id, question, option1, option2, option3, option4, answer, description;
    public String selectedAnswer = "";

    public Question(JSONObject json) {
        id = json.optString("id");
        question = json.optString("question");
        option1 = json.optString("option1");
        option2 = json.optString("option2");
        option3 = json.optString("option3");
        option4 = json.optString("option4");
        // optString gives text even for a numeric value, so 2 in the JSON becomes "2" and compares
        // with selectedAnswer as a string.
        answer = json.optString("answer");
        description = json.optString("description");
    }

    /** Reads a JSON array of questions; anything else gives an empty list. */
    public static List<Question> parse(String json) {
        List<Question> questions = new ArrayList<Question>();
        try {
            // Parsing stops at the first failing element, but the questions read before it stay in
            // the list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++)
                questions.add(new Question(array.getJSONObject(i)));
        } catch (Exception e) {
            // no questions
        }
        // The list is never null; it is empty when nothing could be read.
        return questions;
    }
}
