/*
 * Reads levels and subjects from the local content store that sync fills, and turns subject rows
 * into SubjectItem lists for the screens. A level name, or "null" for the user's stored level, is
 * first mapped to its id. Subjects are then filtered by course and by that id. Rows come back in
 * the reverse of the store's order.
 */
package com.talvizo.sewa.data;

import android.content.Context;

import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.SubjectItem;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Levels and subjects from the synced tables. Subjects have parent "0"; a subject's paper groups
 * have the subject as parent, and papers have their group as parent.
 */
public class LevelProvider {

    ContentStore store;
    Prefs prefs;

    public LevelProvider(Context context) {
        store = new ContentStore(context);
        prefs = new Prefs(context);
    }

    public List<String> getLevels() {
        List<String> names = new ArrayList<String>();
        JSONArray rows = store.query("levels", null, null, 0, 0);
        // The loop runs backwards, which reverses the store's row order; toItems does the same for
        // subjects.
        for (int i = rows.length() - 1; i >= 0; i--)
            names.add(rows.optJSONObject(i).optString("name"));
        return names;
    }

    public String getLevelName(String levelId) {
        JSONArray rows = store.query("levels", "id", levelId, 0, 0);
        // An unknown id gives an empty name.
        return rows.length() > 0 ? rows.optJSONObject(0).optString("name") : "";
    }

    /** The id of the named level, or of the user's level when the name is "null". */
    String getLevelId(String level) {
        // This tests the literal string "null", not a null reference.
        String name = "null".equals(level) ? prefs.getString("user_level") : level;
        JSONArray rows = store.query("levels", "name", name, 0, 0);
        // Returns "" when no level matches, and callers treat that as having no level.
        return rows.length() > 0 ? rows.optJSONObject(0).optString("id") : "";
    }

    /** The course's subjects of the level; every subject of the course when there is no level. */
    public List getSubjects(String level, String course) {
        String levelId = getLevelId(level);
        // With no matching level, only the course filter applies.
        if (levelId.isEmpty())
            return toItems(store.select("subjects", "parent_id = '0' AND course = ?", new String[]{course}, 0, 0));
        return toItems(store.select("subjects", "parent_id = '0' AND course = ? AND level_id = ?", new String[]{course, levelId}, 0, 0));
    }

    public List getOtherSubjects(String level, String course) {
        String levelId = getLevelId(level);
        // Without a level there is nothing to set apart, so the list is empty.
        if (levelId.isEmpty())
            return new ArrayList();
        return toItems(store.select("subjects", "parent_id = '0' AND course = ? AND level_id != ?", new String[]{course, levelId}, 0, 0));
    }

    public List getGroups(String subjectId, String course) {
        return toItems(store.select("subjects", "parent_id = ? AND course = ?", new String[]{subjectId, course}, 0, 0));
    }

    public List getChildren(String subjectId, String course) {
        // The subquery picks out the subject's groups, so this returns the papers two steps below
        // the subject, not the groups themselves.
        return toItems(store.select("subjects", "course = ? AND parent_id IN (SELECT id FROM subjects WHERE parent_id = ?)",
                new String[]{course, subjectId}, 0, 0));
    }

    /** Empties the subjects and forgets their synced version, so the next sync fetches them again. */
    public void clear() {
        store.clearTable("subjects");
        prefs.remove("subjects_a");
        prefs.remove("subjects_u");
    }

    static List toItems(JSONArray rows) {
        List<SubjectItem> items = new ArrayList<SubjectItem>();
        for (int i = rows.length() - 1; i >= 0; i--)
            items.add(new SubjectItem(rows.optJSONObject(i)));
        return items;
    }
}
