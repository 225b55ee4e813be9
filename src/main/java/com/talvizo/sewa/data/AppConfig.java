/*
 * Holds fixed lookup data for syncing and for question requests. It has the synced table names,
 * each table's column list matched by position, and a builder for the question API's form fields.
 */
package com.talvizo.sewa.data;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The synced tables with their columns, and the request parameters of the question calls.
 */
public class AppConfig {

    /**
     * tables and columns are paired by index, so adding a table means adding its column string at
     * the same position.
     */
    public static final String[] tables = {"notices", "news", "images", "study", "files", "calendar", "institutes",
            "levels", "subjects", "model_tests"};

    /** Columns of each table besides id, in the order of tables; questions are saved as fetched. */
    static final String[] columns = {"title, content, url, created", "title, content, type, image, created",
            "subject_id, title, image, type, created", "subject_id, question, description, created",
            "title, url, type, created", "title, content, date", "name, description, image, phone, address, lat, lng",
            "name", "name, parent_id, level_id, course, syllabus, io",
            "subject_id, category, level_id, title, price, total_questions, full_marks, duration, negative_marks, "
                    + "description, author_name, author_bio, author_image"};

    public static final String QUESTION_COLUMNS = "subject_id, type, question, option1, option2, option3, option4, answer, description";

    /**
     * Any name not in tables, such as "questions", falls through to QUESTION_COLUMNS.
     */
    public static String columnsOf(String table) {
        for (int i = 0; i < tables.length; i++)
            if (tables[i].equals(table))
                return columns[i];
        return QUESTION_COLUMNS;
    }

    /**
     * The parameters of a question call: "questions" takes subject id, type and limit,
     * "model_question" the set id.
     */
    public static ArrayList<NameValuePair> buildParams(String action, int page, String[] args) {
        // Any action other than "questions" gets the set_id key, so "model_question" sends args[0]
        // as set_id.
        String[] keys = "questions".equals(action) ? new String[]{"subject_id", "type", "limit"} : new String[]{"set_id"};
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action", action));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        // Args are paired with keys by position; extra args are dropped and missing ones are left
        // out. For example, "questions" with page 2 and {"5", "objective", "20"} gives
        // action=questions, page=2, subject_id=5, type=objective and limit=20.
        for (int i = 0; i < args.length && i < keys.length; i++)
            params.add(new BasicNameValuePair(keys[i], args[i]));
        return params;
    }
}
