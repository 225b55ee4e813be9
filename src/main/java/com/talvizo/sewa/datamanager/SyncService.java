/*
 * Pulls new rows for a set of tables from the server into the local ContentStore, one page at a
 * time, and keeps per-table data versions in default SharedPreferences so later runs fetch only
 * what changed. onHandleIntent picks the tables: every configured table on a forced run, or only
 * those whose versions differ. startNextTable and applyRows then form a loop. startNextTable
 * launches a SyncTableTask for the current table and skip offset, and applyRows stores a page,
 * moves the skip or the table index, and calls startNextTable again. Counters live in fields for
 * the whole run, and only forced runs show a progress notification under id 50.
 */
package com.talvizo.sewa.datamanager;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.data.AppConfig;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.library.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncService extends IntentService
{

	public SyncService()
	{
		super("SyncService");
	}

	/**
	 * Set from the "force" extra. Forced runs sync every table and report progress in a
	 * notification; other runs stay silent.
	 */
	boolean forceSync;
	SharedPreferences prefs;
	ContentStore database;

	/**
	 * Rows inserted across every table in this run. Above zero, it changes the final message and
	 * makes the per-type counts get saved.
	 */
	int totalRows = 0;
	int noticeCount = 0;
	int newsCount = 0;
	int affairsCount = 0;
	/**
	 * Parse or insert failures on the current table, summed over all of its pages and reset when
	 * the loop moves to the next table.
	 */
	int tableErrors = 0;
	/**
	 * Position in tableNames, and in tracks, of the table being synced; reaching tableNames.size()
	 * ends the run.
	 */
	int tableIndex = 0;
	/**
	 * Rows of the current table already paged past. It is sent as the skip for the next request
	 * and reset to 0 on each new table.
	 */
	int skipCount = 0;

	/**
	 * Tables queued for this run. On normal runs, tracks gets one entry per name at the same
	 * index, which syncCurrentTrack relies on; forced runs leave tracks empty.
	 */
	List tableNames = new ArrayList();
	private List tracks = new ArrayList();

	private void startNextTable()
	{
		// Losing the network mid-run drops any notification and stops the loop without saving
		// versions for the current table.
		if (!isOnline(getApplicationContext())) {
			notificationManager.cancelAll();
			return;
		}

		Logger.log("Service Started :: skip = " + skipCount + " index = " + tableIndex);
		// do for next table

		if (tableIndex < tableNames.size()) {

			if (forceSync) {
				// Progress shows tables done out of tables queued, e.g. 2 of 5 once the first two
				// tables have finished.
				notificationBuilder.setProgress(tableNames.size(), tableIndex, false);
				notificationManager.notify(50, notificationBuilder.build());
			}

			String currentTable = (String) tableNames.get(tableIndex);

			Logger.log("Online Service :: table = " + currentTable + " skip = " + skipCount);
			new SyncTableTask(this, currentTable, skipCount).execute();

		} else {
			// close service
			String title = "Sync Complete";
			String msg = "Already up to date";

			if (forceSync) {
				notificationBuilder.setProgress(0, 0, false);

				if (totalRows > 0) {
					title = "New data available";
					msg = totalRows + " data synced with server";
				}

				notificationBuilder.setContentTitle(title).setContentText(msg).setAutoCancel(true)
				        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg));

				if (getBooleanPref("sound")) {
					notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
				}

				notificationManager.notify(50, notificationBuilder.build());
			}
			else {
				notificationManager.cancel(50);
			}

			// The run's counts are added to the stored totals, so repeated runs accumulate; e.g. a
			// stored count_news of 3 plus 2 new news rows stores 5.
			if (totalRows > 0) {
				newsCount += prefs.getInt("count_news", 0);
				noticeCount += prefs.getInt("count_notices", 0);
				affairsCount += prefs.getInt("count_affairs", 0);

				prefs.edit().putInt("count_notices", noticeCount).putInt("count_news", newsCount).putInt("count_affairs", affairsCount)
				        .commit();
			}

			Logger.log("Service completed :: total row updates = " + totalRows);
			stopSelf();
		}
	}

	// remember the synced data versions of the current table
	private void syncCurrentTrack()
	{
		// Forced runs build no TrackInfo entries, so no versions are remembered for them.
		if (tracks.size() == 0)
			return;

		TrackInfo track = (TrackInfo) tracks.get(tableIndex);

		// These "<table>_a" and "<table>_u" keys are what loadConfigTables compares with the
		// config on the next run.
		saveInt(track.tableName + "_a", track.addVersion);
		saveInt(track.tableName + "_u", track.updateVersion);
	}

	void applyRows(String type, String json)
	{
		int affectedRows = 0;
		int rowsTotal = 0;

		try {

			JSONArray dataArray = new JSONArray(json);
			rowsTotal = dataArray.length();

			JSONObject row;
			// The local table's column names decide which JSON fields insert writes.
			List projection = database.getColumnNames(database.queryTable(type));

			for (int i = 0; i < rowsTotal; i++) {
				row = dataArray.getJSONObject(i);

				// Rows whose id already exists locally are left untouched, so fetching a page
				// again only adds the new rows.
				if (!database.exists(type, row.optString("id"))) {
					database.insert(type, row, projection);
					affectedRows++;

					if (type.equals("news")) {
						// News rows are split by their type field: 0 counts as news, and any other
						// value counts as affairs.
						if (row.optInt("type") == 0) {
							newsCount++;
						} else
							affairsCount++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			tableErrors++;
		}

		// skip to next page if affected rows exceeds count/2
		if (rowsTotal > 0 && affectedRows > (rowsTotal / 2)) {
			// Example: a page of 20 rows with 11 new ones gives 11 > 10, so the skip grows by 20
			// and the same table is asked again. With 10 new rows, or an empty page, the loop
			// moves on.
			skipCount += rowsTotal;
		} else {

			// next table; one whose rows could not all be read keeps its old versions, so the next
			// run fetches it again
			if (tableErrors == 0)
				syncCurrentTrack();

			tableIndex++;
			skipCount = 0;
			tableErrors = 0;
		}

		// For the "notices" type, every inserted row counts as a notice.
		if (type.equals("notices")) {
			noticeCount += affectedRows;
		}

		totalRows += affectedRows;
		// Each page restarts the loop, so all progress state must be updated before this call.
		startNextTable();
	}

	private void loadConfigTables()
	{
		try {
			// Expected to hold a JSON array of objects with name, add and update. A value that
			// fails to parse is caught, keeping whatever tables were queued before the failure.
			String jsonTables = getStringPref("config_tables");

			JSONArray array = new JSONArray(jsonTables);

			JSONObject config;

			for (int i = 0; i < array.length(); i++) {
				config = array.optJSONObject(i);

				String tableName = config.optString("name");

				Logger.log("Checking table " + tableName);

				// A table with no stored add version has never been synced, so it is queued whole.
				if (!hasKey(tableName + "_a")) {
					tableNames.add(tableName);
					tracks.add(new TrackInfo(this, tableName, config.optInt("add"), config.optInt("update")));

					Logger.log("New track for table " + tableName);
					// new table
				}
				else
					if (getIntPref(tableName + "_u") != config.optInt("update")) {

						// update version changed, clear the table
						database.clearTable(tableName);

						// Example: stored update 3 against config update 4 empties the table
						// above, so all of its rows come down again with the new versions.
						tableNames.add(tableName);
						tracks.add(new TrackInfo(this, tableName, config.optInt("add"), config.optInt("update")));

						Logger.log("Update data version " + config.optInt("update") + " for table " + tableName);

					}
					else
						if (getIntPref(tableName + "_a") != config.optInt("add")) {
							// A changed add version alone keeps the existing rows, and only ids
							// not yet stored get inserted.
							tableNames.add(tableName);
							tracks.add(new TrackInfo(this, tableName, config.optInt("add"), config.optInt("update")));

							Logger.log("New data version " + config.optInt("add") + " for table " + tableName);
						}
				// else not changed
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isOnline(Context context)
	{
		// Here, online means the system reports an active network.
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
	}

	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;

	public boolean hasKey(String key)
	{
		return prefs.contains(key);
	}

	public boolean saveInt(String key, int value)
	{
		return prefs.edit().putInt(key, value).commit();
	}

	public String getStringPref(String key)
	{
		return prefs.getString(key, "");
	}

	public int getIntPref(String key)
	{
		return prefs.getInt(key, 0);
	}

	public boolean getBooleanPref(String key)
	{
		return prefs.getBoolean(key, false);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if (!isOnline(getApplicationContext())) {
			return;
		}

		// An offline start returns before prefs or the database are set, so everything below needs
		// the device to be online.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		database = new ContentStore(getApplicationContext());

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

		forceSync = intent.getBooleanExtra("force", false);

		// Forced runs take the full AppConfig table list and skip loadConfigTables, so no versions
		// are compared and no table is cleared.
		if (forceSync) {
			for (String table : AppConfig.tables) {
				tableNames.add(table);
			}
		} else {
			// normal sync
			loadConfigTables();
		}

		if (tableNames.size() == 0) {
			Logger.log("Service table argument not provided");
		} else {

			Logger.log("Service table length = " + tableNames.size());

			// The builder gets its title, text and tap action here, before startNextTable first
			// posts it with progress.
			if (forceSync) {
				// prepare notification

				Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				PendingIntent mainPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent,
				        PendingIntent.FLAG_UPDATE_CURRENT);

				notificationBuilder.setContentIntent(mainPendingIntent).setContentTitle("Syncing data. Please be patient.")
				        .setContentText("This may take several minutes.").setSmallIcon(R.drawable.siloute);

			}

			// Starts the loop, which ends when startNextTable passes the last table or finds no
			// network.
			startNextTable();
		}
	}
}
