/*
 * Lists the question-bank entries of one subject: rows of the images table whose type is "bank"
 * and whose subject_id matches, newest id first, each wrapped in a QuestionBankItem.
 */
package com.talvizo.sewa.db;

import android.content.Context;

import com.talvizo.sewa.model.QuestionBankItem;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Reads the question-bank images (type "bank") of the synced images table. */
public class QuestionBankStore {

    ContentStore store;

    public QuestionBankStore(Context context) {
        store = new ContentStore(context);
    }

    public List<QuestionBankItem> getBySubject(String subjectId) {
        // Limit 0 returns every match, and no match gives an empty list rather than null.
        JSONArray rows = store.select("images", "type = ? AND subject_id = ?", new String[]{"bank", subjectId}, 0, 0);
        List<QuestionBankItem> items = new ArrayList<QuestionBankItem>();
        for (int i = 0; i < rows.length(); i++)
            items.add(new QuestionBankItem(rows.optJSONObject(i)));
        return items;
    }
}
