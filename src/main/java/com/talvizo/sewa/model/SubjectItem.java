/*
 * Reads a subject row from JSON and links it to its parent through parentId.
 */
package com.talvizo.sewa.model;

import org.json.JSONObject;

/**
 * A subject, a paper group or a paper from the subjects table.
 */
public class SubjectItem {

    public String id, name, parentId, syllabus;
    public boolean objective;

    public SubjectItem(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        parentId = json.optString("parent_id");
        syllabus = json.optString("syllabus");
        // Only an io of exactly "0" gives false. A missing io reads as empty, so it counts as
        // objective.
        objective = !"0".equals(json.optString("io"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
