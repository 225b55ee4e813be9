/*
 * Returns raw JSONObjects rather than a model type, so callers read the book fields themselves.
 */
package com.talvizo.sewa.parser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Turns a page of books (a JSON array) into a list of JSONObjects; an empty list when it is not one. */
public class BookParser {

    public static List parse(String json) {
        List books = new ArrayList();
        try {
            JSONArray rows = new JSONArray(json);
            for (int i = 0; i < rows.length(); i++) {
                books.add(rows.getJSONObject(i));
            }
        } catch (Exception e) {
            // After a failing row the list keeps the rows read so far, and the error is only
            // printed.
            e.printStackTrace();
        }
        return books;
    }
}
