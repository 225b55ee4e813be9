/*
 * Opens DeepLinkActivity, WebViewActivity, InstituteDetailsActivity and MapActivity under
 * Robolectric with hand-built intents. The tests check what their web views load, what they share
 * and which intents they start. open points any intent at the wanted activity class before
 * building it, and page gives the shadow of the screen's web view. shared selects the share menu
 * item and pulls the text out of the chooser's wrapped intent. News rows come either from
 * ContentStore or, when missing there, from the class-wide ApiServer.
 */
package com.talvizo.sewa.innerpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.R;
import com.talvizo.sewa.db.ContentStore;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

/** Links into the app, the web page screen and an institute's details. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndDetailsTest {

    @ClassRule
    public static ApiServer server = new ApiServer();

    /**
     * Rows inserted through this store are expected to be what the activities opened below read.
     */
    ContentStore store = new ContentStore(RuntimeEnvironment.getApplication());

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component already on the intent, so an intent taken from a
        // started-activity queue can be reopened as the given type.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static ShadowWebView page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    static String shared(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share action starts a chooser; the actual text is on the intent it wraps under
        // EXTRA_INTENT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aNewsLinkShowsTheStoredRowElseFetchesAndStoresIt() throws Exception {
        store.insert("news", new JSONObject("{\"id\":\"7\",\"title\":\"Stored news\",\"content\":\"<p>kept</p>\"}"), null);
        // Row 7 is stored, so the page is built from it with no fetch: the title in h3 followed by
        // the content. Sharing gives back the link itself.
        DeepLinkActivity stored = open(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://prep-app.example/news/?id=7")));
        assertEquals("<h3>Stored news</h3><p>kept</p>", page(stored).getLastLoadDataWithBaseURL().data);
        assertEquals("http://prep-app.example/news/?id=7", shared(stored));

        // Row 2 is not stored, so the activity fetches it from the ApiServer and stores it. The
        // test waits until the row exists and then reads the heading from the loaded html.
        DeepLinkActivity fetched = open(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://prep-app.example/news/?id=2")));
        assertTrue(Host.idleUntil(() -> store.exists("news", "2")));
        assertTrue(page(fetched).getLastLoadDataWithBaseURL().data.startsWith("<h3>New syllabus for officers</h3>"));

        // A web link carries its target in the url query parameter. A target on the app's own site
        // is loaded, while one on another host loads nothing.
        DeepLinkActivity web = open(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://prep-app.example/web/?url=http://examprep.example/w/about")));
        assertEquals("http://examprep.example/w/about", page(web).getLastLoadedUrl());
        DeepLinkActivity elsewhere = open(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://prep-app.example/web/?url=http://elsewhere.example/")));
        assertNull("a link opens only the app's own pages", page(elsewhere).getLastLoadedUrl());
    }

    @Test
    public void aWebPageShowsItsHtmlAndSharesByPageAndId() {
        // Given extras, the title and html come from the intent, and the share link is built from
        // page and id: notice and 1 give .../notice/?id=1.
        WebViewActivity html = open(WebViewActivity.class, new Intent().putExtra("title", "Notice").putExtra("html", "<p>Soon</p>")
                .putExtra("page", "notice").putExtra("id", "1"));
        assertEquals("Notice", html.getTitle().toString());
        assertEquals("<p>Soon</p>", page(html).getLastLoadDataWithBaseURL().data);
        assertEquals("http://exam-prep.example/notice/?id=1", shared(html));
        // A link whose url parameter points to another host leaves the web view with no loaded
        // URL.
        WebViewActivity linked = open(WebViewActivity.class, new Intent().setData(Uri.parse("http://prep-app.example/?url=http://elsewhere.example/")));
        assertNull(page(linked).getLastLoadedUrl());
    }

    @Test
    public void anInstituteCanBeCalledShownOnTheMapAndItsCoverOpened() throws Exception {
        // The cover URL points at the ApiServer; the phone number and coordinates feed the call
        // and map checks.
        store.insert("institutes", new JSONObject("{\"id\":\"5\",\"name\":\"Kendra\",\"phone\":\"014000000\",\"lat\":\"27.7\","
                + "\"lng\":\"85.3\",\"image\":\"http://127.0.0.1:8085/files/cover.png\"}"), null);
        InstituteDetailsActivity details = open(InstituteDetailsActivity.class, new Intent().putExtra("id", "5"));
        details.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:014000000", dial.getDataString());
        // Tapping the cover passes its URL under path to the started activity.
        details.findViewById(R.id.img_cover).performClick();
        assertEquals("http://127.0.0.1:8085/files/cover.png", shadowOf(details).getNextStartedActivity().getStringExtra("path"));

        details.findViewById(R.id.btn_map).performClick();
        // The map intent started by details is reopened as MapActivity. The map is expected to be
        // hybrid, with a marker titled by the institute's name and the camera at its latitude
        // within 0.0001.
        MapActivity map = open(MapActivity.class, shadowOf(details).getNextStartedActivity());
        GoogleMap shown = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, shown.getMapType());
        assertEquals("Kendra", shown.getMarkers().get(0).getTitle());
        assertEquals(27.7, shown.getCameraPosition().target.latitude, 0.0001);
    }
}
