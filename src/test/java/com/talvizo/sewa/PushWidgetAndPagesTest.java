/*
 * Covers three ways into the app: FirebaseMessanging turning a push intent into a notification,
 * WidgetProvider's buttons starting screens, and MainActivity choosing its first fragment. Each
 * push is a service built with the push intent and run with startCommand, and the notification is
 * read back through the NotificationManager shadow. The tap target is inspected through the
 * PendingIntent's saved intent, without firing it. The widget test replays each button's broadcast
 * into a new provider. The page test reads which fragment lands in content_sub_frame, chosen by a
 * "fragment" extra or by a link's page query.
 */
package com.talvizo.sewa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import com.talvizo.sewa.firebase.FirebaseMessanging;
import com.talvizo.sewa.fragments.NoticeFragment;
import com.talvizo.sewa.fragments.SettingsFragment;
import com.talvizo.sewa.hangman.HangmanDashboard;
import com.talvizo.sewa.innerpage.QuestionsPractiseActivity;
import com.talvizo.sewa.innerpage.SubjectActivity;
import com.talvizo.sewa.widget.WidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message's notification, the widget's buttons and the pages MainActivity opens on request. */
@RunWith(RobolectricTestRunner.class)
public class PushWidgetAndPagesTest {

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPushShowsANotificationThatOpensItsPage() {
        Intent push = new Intent(context, FirebaseMessanging.class).putExtra("alert_title", "New notice")
                .putExtra("alert_message", "Kharidar results are out").putExtra("type", "notice");
        // Each push gets its own startId, 1, 2 and 3, as the system would give successive starts.
        Robolectric.buildService(FirebaseMessanging.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one push has been handled so far, so the first listed notification is its own.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New notice", shadowOf(notification).getContentTitle());
        // getSavedIntent returns the intent wrapped in the PendingIntent, so the tap target can be
        // checked without starting anything.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notice", tap.getStringExtra("fragment"));

        // A copy of the first push with a "data" link added; its tap intent must carry that link
        // as its data.
        Robolectric.buildService(FirebaseMessanging.class, new Intent(push).putExtra("data", "http://examprep.example/w/about"))
                .create().startCommand(0, 2);
        // Index 0 is read again and must now be the linked push's notification.
        Notification link = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("http://examprep.example/w/about", shadowOf(link.contentIntent).getSavedIntent().getDataString());

        // A push with only a message, no title and no type.
        Robolectric.buildService(FirebaseMessanging.class, new Intent(context, FirebaseMessanging.class)
                .putExtra("alert_message", "Forms are open")).create().startCommand(0, 3);
        // Three pushes but two notifications expected: since the untitled one must show, the first
        // two must end up sharing one.
        assertEquals("a push without a title is shown too", 2, shadowOf(manager).size());
    }

    @Test
    public void theWidgetsButtonsOpenTheirScreens() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        // createWidget inflates widget_launcher and runs the provider's update for a new widget
        // id.
        int widget = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget_launcher);
        // The two arrays pair by index, so img_hangman must open HangmanDashboard.
        int[] buttons = {R.id.img_notice, R.id.img_gk, R.id.img_hangman, R.id.img_practice};
        String[] screens = {MainActivity.class.getName(), QuestionsPractiseActivity.class.getName(),
                HangmanDashboard.class.getName(), SubjectActivity.class.getName()};
        for (int i = 0; i < 4; i++) {
            // getViewFor gives the widget's current inflated views; the click sends the broadcast
            // the button's pending intent holds.
            shadowOf(widgets).getViewFor(widget).findViewById(buttons[i]).performClick();
            // the host hands the button's broadcast to the provider (Robolectric matches it by filter only)
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The newest broadcast is the one the click just sent; it is passed to a new provider
            // by hand.
            new WidgetProvider().onReceive(context, sent.get(sent.size() - 1));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i], opened.getComponent().getClassName());
            // Every screen the widget opens must carry "from" set to "widget".
            assertEquals("widget", opened.getStringExtra("from"));
        }
    }

    @Test
    public void mainOpensThePageThatTheExtraOrTheLinkNames() {
        // A "fragment" extra of "notice" must put a NoticeFragment in content_sub_frame.
        MainActivity byExtra = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("fragment", "notice")).setup().get();
        assertTrue(byExtra.getSupportFragmentManager().findFragmentById(R.id.content_sub_frame) instanceof NoticeFragment);
        // With no extra, the link's page query value "setting" must select SettingsFragment
        // instead.
        MainActivity byLink = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)
                .setData(Uri.parse("http://examprep.example/app?page=setting"))).setup().get();
        assertTrue(byLink.getSupportFragmentManager().findFragmentById(R.id.content_sub_frame) instanceof SettingsFragment);
    }
}
