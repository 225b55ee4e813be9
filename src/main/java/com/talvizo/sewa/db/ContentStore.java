/*
 * Keeps one SQLite database, "content.db", with a table for each name in AppConfig.tables plus a
 * questions table, each keyed by a text id. Rows go in through insert, which skips any row whose
 * id is already stored. They come back through query or select as a JSONArray of objects that map
 * every column name to its string value. A table's column names are read from a cursor of at most
 * one row, which is closed afterwards.
 */
package com.talvizo.sewa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvizo.sewa.data.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The local copy of the synced tables, plus the saved questions; rows are read back as JSON.
 */
public class ContentStore extends SQLiteOpenHelper {

    public ContentStore(Context context) {
        // Schema version 1; raising it makes SQLite run onUpgrade, which drops every table and
        // creates it again.
        super(context, "content.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : AppConfig.tables)
            db.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY, " + AppConfig.columnsOf(table) + ")");
        db.execSQL("CREATE TABLE questions (id TEXT PRIMARY KEY, " + AppConfig.QUESTION_COLUMNS + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All synced rows and saved questions are lost here, and onCreate brings the tables back
        // empty.
        for (String table : AppConfig.tables)
            db.execSQL("DROP TABLE IF EXISTS " + table);
        db.execSQL("DROP TABLE IF EXISTS questions");
        onCreate(db);
    }

    public Cursor queryTable(String table) {
        // The limit "1" keeps this query small, since insert uses the cursor only for its column
        // names.
        return getReadableDatabase().query(table, null, null, null, null, null, null, "1");
    }

    public List getColumnNames(Cursor cursor) {
        // The cursor is closed here, so a caller must not use it after passing it in.
        List columns = Arrays.asList(cursor.getColumnNames());
        cursor.close();
        return columns;
    }

    public boolean exists(String table, String id) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /** Stores the row's values of the given columns, or of all the table's columns when null. */
    public void insert(String table, JSONObject row, List projection) {
        // With no projection, every column of the table is tried, read from a one-row cursor.
        if (projection == null)
            projection = getColumnNames(queryTable(table));
        ContentValues values = new ContentValues();
        for (Object column : projection) {
            // A column the row lacks is left out, so SQLite stores that column's default; every
            // present value is stored as its string form.
            if (row.has((String) column))
                values.put((String) column, row.optString((String) column));
        }
        // CONFLICT_IGNORE means an id already present keeps its old row, and the new one is
        // dropped without an error.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Rows whose column equals value (all rows when column is null), newest id first; limit 0 means all. */
    public JSONArray query(String table, String column, String value, int offset, int limit) {
        return select(table, column == null ? null : column + " = ?", column == null ? null : new String[]{value}, offset, limit);
    }

    public JSONArray select(String table, String where, String[] args, int offset, int limit) {
        JSONArray rows = new JSONArray();
        // Ids are text, so the cast makes "10" sort above "9". Limit 0 passes no limit and so also
        // ignores offset; offset 20 with limit 10 gives "20,10", which skips 20 rows and returns
        // the next 10.
        Cursor cursor = getReadableDatabase().query(table, null, where, args, null, null, "CAST(id AS INTEGER) DESC",
                limit > 0 ? offset + "," + limit : null);
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++)
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
                rows.put(row);
            }
        } catch (Exception e) {
            // A failure while reading ends the loop, and the rows read so far are still returned.
            e.printStackTrace();
        }
        cursor.close();
        return rows;
    }

    public void clearTable(String table) {
        // Deletes every row but keeps the table and its columns.
        getWritableDatabase().delete(table, null, null);
    }
}
