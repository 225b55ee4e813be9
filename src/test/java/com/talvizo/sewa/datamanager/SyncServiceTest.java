/*
 * Tests DataManager.loadSettings, which stores the server's settings in Prefs and starts
 * SyncService when a sync is due, and SyncService itself. That means which tables from
 * config_tables it picks, how a new update version empties a table, and how applyRows pages
 * through rows and keeps the counts. sync() runs the service's intent on the test thread and then
 * waits for its page requests to finish. The paging tests call applyRows directly and read
 * tableNames, tableIndex, skipCount and totalRows from the service.
 */
package com.talvizo.sewa.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Prefs;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App settings and the table sync against the API stand-in, and the version and paging rules of the sync. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /**
     * One server is started for the class and shared by its tests.
     */
    @ClassRule
    public static ApiServer server = new ApiServer();

    Context context = RuntimeEnvironment.getApplication();
    Prefs prefs = new Prefs(context);
    ContentStore store = new ContentStore(context);

    /** Runs the sync service as the system does, then its page requests until it stops. */
    SyncService sync(boolean force) {
        // handleIntent runs the service's intent work directly; the following page requests
        // continue in the background.
        SyncService service = Robolectric.buildIntentService(SyncService.class,
                new Intent(context, SyncService.class).putExtra("force", force)).create().handleIntent().get();
        // The sync is done once tableIndex has passed the last table; whether the wait succeeded
        // is not checked here.
        Host.idleUntil(() -> service.tableIndex >= service.tableNames.size());
        return service;
    }

    /**
     * A minimal row: an id and a title built from it.
     */
    static JSONObject row(String id) throws Exception {
        return new JSONObject().put("id", id).put("title", "Row " + id);
    }

    @Test
    public void settingsAreStoredAndTheSyncFillsTheTablesAndCounts() throws Exception {
        // With 5 preset and 2 notices synced, the count must read 7, so syncing adds the new rows
        // to the count.
        prefs.putInt("count_notices", 5);
        assertTrue(DataManager.loadSettings(context));
        assertEquals(1, prefs.getInt("show_ads"));
        assertTrue(prefs.getBoolean("p_esewa") && prefs.getBoolean("p_coupon") && prefs.getBoolean("p_bank"));
        assertEquals("[\"Nabil Bank\",\"NIC Asia Bank\"]", prefs.getString("p_bank_names"));
        // The first settings must start the service; the sync has finished when the model_tests_a
        // version key appears.
        assertTrue("the first settings start a sync", Host.runStartedService());
        assertTrue(Host.idleUntil(() -> prefs.hasKey("model_tests_a")));

        assertEquals(2, store.query("notices", null, null, 0, 0).length());
        assertEquals(3, store.query("news", null, null, 0, 0).length());
        assertEquals(7, prefs.getInt("count_notices"));
        assertEquals(2, prefs.getInt("count_news"));
        assertEquals(1, prefs.getInt("count_affairs"));

        // Loading the same settings again starts nothing, unless a sync was asked for, and that
        // request flag is cleared once the sync starts.
        assertTrue(DataManager.loadSettings(context));
        assertFalse("unchanged settings start no sync", Host.runStartedService());
        AppUtils.setSyncRequired(context, true);
        assertTrue(DataManager.loadSettings(context));
        assertTrue("a sync asked for is started", Host.runStartedService());
        assertFalse(prefs.getBoolean("sync_required"));

        // A forced sync adds no new rows, so count_notices stays at 7, and notification 50 reports
        // completion.
        sync(true);
        assertEquals("a sync that adds nothing leaves the counts", 7, prefs.getInt("count_notices"));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Sync Complete", shadowOf(shadowOf(notifications).getNotification(50)).getContentTitle());
    }

    @Test
    public void onlyNewTablesAndChangedVersionsAreSyncedAndAnUpdateClearsTheTable() throws Exception {
        // The stored versions are 1 and 1 for the first three tables, so notices gets a new add
        // version, news a new update version, calendar stays the same and study has none stored.
        prefs.putString("config_tables", "[{\"name\":\"notices\",\"add\":2,\"update\":1},{\"name\":\"news\",\"add\":1,\"update\":2},"
                + "{\"name\":\"calendar\",\"add\":1,\"update\":1},{\"name\":\"study\",\"add\":1,\"update\":1}]");
        for (String table : new String[]{"notices", "news", "calendar"}) {
            prefs.putInt(table + "_a", 1);
            prefs.putInt(table + "_u", 1);
            store.insert(table, row("99"), null);
        }
        // Without "force" only the changed or new tables are listed, so calendar is left out.
        SyncService service = Robolectric.buildIntentService(SyncService.class, new Intent(context, SyncService.class))
                .create().handleIntent().get();
        assertEquals(Arrays.asList("notices", "news", "study"), service.tableNames);
        assertTrue("a new add version keeps the rows", store.exists("notices", "99"));
        assertFalse("a new update version clears the table", store.exists("news", "99"));
        assertTrue(store.exists("calendar", "99"));
        // An empty string is not a JSON array, and the stored versions must stay at 1.
        service.applyRows("notices", "");
        assertEquals("rows that cannot be read leave the versions for the next run", 1, prefs.getInt("notices_a"));
    }

    @Test
    public void aPageMostlyNewIsFollowedByTheNextPageAndKnownRowsAreNotUpdated() throws Exception {
        SyncService service = Robolectric.buildIntentService(SyncService.class, new Intent(context, SyncService.class))
                .create().handleIntent().get();
        // Gives the service two tables, so index 0 is notices and index 1 is news.
        service.tableNames.addAll(Arrays.asList("notices", "news"));
        // Row 1 is already stored with the title "Kept".
        store.insert("notices", row("1").put("title", "Kept"), null);

        // Rows 1 to 4 against the store: only row 1 is known, so 3 of 4 are new; skipCount moves
        // on by the page's 4 rows and the table stays at index 0.
        service.applyRows("notices", "[" + row("1") + "," + row("2") + "," + row("3") + "," + row("4") + "]");
        assertEquals("3 of 4 rows were new: next page", 4, service.skipCount);
        assertEquals(0, service.tableIndex);
        assertEquals("Kept", store.query("notices", "id", "1", 0, 0).getJSONObject(0).getString("title"));

        // Rows 3 and 4 are now stored and only 5 is new, so 1 of 3 moves on to the next table and
        // resets skipCount; totalRows is 3 plus 1 = 4.
        service.applyRows("notices", "[" + row("3") + "," + row("4") + "," + row("5") + "]");
        assertEquals("1 of 3 rows was new: next table", 1, service.tableIndex);
        assertEquals(0, service.skipCount);
        assertEquals(4, service.totalRows);
    }
}
