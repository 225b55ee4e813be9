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
import com.talvizo.sewa.library.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the app settings (ads, payment options, table versions) into the prefs in the background,
 * starts a table sync when one is due or was asked for, then tells the main screen.
 */
public class DataManager {

    public DataManager(Activity activity, final DataLoadCallback callback) {
        final Context context = activity.getApplicationContext();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... args) {
                return loadSettings(context);
            }

            @Override
            protected void onPostExecute(Boolean loaded) {
                callback.onDataLoaded(loaded);
            }
        }.execute();
    }

    /**
     * Fetches the app settings and stores them, then starts SyncService when the table versions
     * changed or a sync was asked for. Runs on the calling thread (not the main thread). Returns
     * false when the API did not answer; the stored settings stay then and no sync starts.
     */
    public static boolean loadSettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action", "app_settings"));
        String response = ApiClient.send(context.getString(R.string.api_url), params, prefs.getString("token", ""));

        JSONObject settings;
        try {
            settings = new JSONObject(response);
        } catch (JSONException e) {
            Logger.log("App settings not loaded");
            return false;
        }
        if (settings.optInt("status_code") != 200) {
            Logger.log("App settings not loaded :: " + settings.optString("message"));
            return false;
        }

        String oldTables = prefs.getString("config_tables", null);
        // the arrays are kept as their JSON text
        String tables = settings.optString("config_tables");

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

        // due when the table versions changed, asked for by a screen that found its data missing
        boolean asked = prefs.getBoolean("sync_required", false);
        if (asked || !tables.equals(oldTables)) {
            AppUtils.setSyncRequired(context, false);
            Logger.log("Starting sync :: asked = " + asked);
            context.startService(new Intent(context, SyncService.class));
        }
        return true;
    }
}
