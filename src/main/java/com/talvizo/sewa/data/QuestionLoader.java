/*
 * Reads model test sets from the synced model_tests table and wraps each row in a TestModel.
 */
package com.talvizo.sewa.data;

import android.content.Context;

import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.TestModel;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Model test sets from the synced model_tests table, by subject or by category (616 holds the
 * current-affair sets).
 */
public class QuestionLoader {

    ContentStore store;
    Prefs prefs;

    public QuestionLoader(Context context) {
        store = new ContentStore(context);
        prefs = new Prefs(context);
    }

    public TestModel getModelTest(String setId) {
        JSONArray rows = store.query("model_tests", "id", setId, 0, 0);
        // Returns null, not an empty model, when no set has that id, so callers must check for it.
        return rows.length() > 0 ? new TestModel(rows.optJSONObject(0)) : null;
    }

    public List getModelTests(String id) {
        // One id is matched against both subject_id and category. If a subject id equals a
        // category value, sets of both kinds are returned.
        JSONArray rows = store.select("model_tests", "subject_id = ? OR category = ?", new String[]{id, id}, 0, 0);
        List<TestModel> tests = new ArrayList<TestModel>();
        // Unlike in LevelProvider, rows here keep the store's order.
        for (int i = 0; i < rows.length(); i++)
            tests.add(new TestModel(rows.optJSONObject(i)));
        return tests;
    }

    /** Empties the sets and forgets their synced version, so the next sync fetches them again. */
    public void clearModelTests() {
        store.clearTable("model_tests");
        prefs.remove("model_tests_a");
        prefs.remove("model_tests_u");
    }
}
