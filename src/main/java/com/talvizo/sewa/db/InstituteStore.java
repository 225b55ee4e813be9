/*
 * Looks up one institute by id in the synced institutes table through its own ContentStore, and
 * wraps the first matching row in an InstituteItem.
 */
package com.talvizo.sewa.db;

import android.content.Context;

import com.talvizo.sewa.model.InstituteItem;

import org.json.JSONArray;

/** Reads institutes from the synced institutes table. */
public class InstituteStore {

    ContentStore store;

    public InstituteStore(Context context) {
        store = new ContentStore(context);
    }

    /** The institute of the id, or null when there is none. */
    public InstituteItem findById(String id) {
        // A null id returns null without opening the database.
        if (id == null)
            return null;
        JSONArray rows = store.query("institutes", "id", id, 0, 0);
        return rows.length() > 0 ? new InstituteItem(rows.optJSONObject(0)) : null;
    }
}
