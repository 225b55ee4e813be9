/*
 * Runs loadSettings in a background task as soon as it is constructed, then passes the true or
 * false result to the DataLoadCallback on the main thread. loadSettings fetches app_settings and
 * copies its flags and strings into the default shared preferences. It starts SyncService when a
 * sync was flagged or when the table configuration changed.
 */
package com.talvizo.sewa.datamanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.talvizo.sewa.DataLoadCallback;
import com.talvizo.sewa.R;
import com.talvizo.sewa.library.AppUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Loads the app settings in the background, then tells the main screen.
 */
public class DataManager {

    public DataManager(Activity activity, final DataLoadCallback callback) {
        final Context context = activity.getApplicationContext();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... args) {
                // loadSettings makes a blocking network call, so it must run off the main thread.
                return loadSettings(context);
            }

            @Override
            protected void onPostExecute(Boolean loaded) {
                callback.onDataLoaded(loaded);
            }
        }.execute();
    }

    /** Stores the settings and starts a sync when due or asked for; false when the API did not answer. */
    public static boolean loadSettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String response = ApiClient.send(context.getString(R.string.api_url),
                Arrays.asList(new BasicNameValuePair("action", "app_settings")), prefs.getString("token", ""));

        JSONObject settings;
        try {
            // An empty body from a failed request also fails to parse, so it returns false here.
            settings = new JSONObject(response);
        } catch (JSONException e) {
            return false;
        }
        // A reply with any status_code other than 200, or with none, also counts as not loaded and
        // stores nothing.
        if (settings.optInt("status_code") != 200)
            return false;

        // Read before the edit below overwrites it, so the old and new text can be compared.
        String oldTables = prefs.getString("config_tables", null);
        // the arrays are kept as their JSON text
        String tables = settings.optString("config_tables");
        // commit writes before it returns, so the stored values are in place before SyncService
        // starts.
        prefs.edit()
                .putInt("show_ads", settings.optInt("show_ads"))
                .putBoolean("p_esewa", settings.optBoolean("p_esewa"))
                .putString("p_esewa_c_id", settings.optString("p_esewa_c_id"))
                .putString("p_esewa_s_key", settings.optString("p_esewa_s_key"))
                .putBoolean("p_coupon", settings.optBoolean("p_coupon"))
                .putBoolean("p_bank", settings.optBoolean("p_bank"))
                .putString("p_bank_names", settings.optString("p_bank_names"))
                .putString("config_tables", tables)
                .commit();

        // On the first run oldTables is null, so equals is false and a sync starts. After that a
        // sync starts only when the text differs, and even a reordered array counts as a change.
        if (prefs.getBoolean("sync_required", false) || !tables.equals(oldTables)) {
            // The flag is cleared before the service starts, so the next settings load won't sync
            // again unless something sets the flag.
            AppUtils.setSyncRequired(context, false);
            context.startService(new Intent(context, SyncService.class));
        }
        return true;
    }
}
