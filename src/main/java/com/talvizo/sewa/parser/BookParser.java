package com.talvizo.sewa.parser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page of books (a JSON array of book objects) into a list of JSONObjects, one per book.
 */
public class BookParser {

    /**
     * An empty list when the response is not a JSON array, which BooksActivity takes as the end of
     * the books.
     */
    public static List parse(String json) {
        List books = new ArrayList();
        try {
            JSONArray rows = new JSONArray(json);
            for (int i = 0; i < rows.length(); i++) {
                books.add(rows.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return books;
    }
}
