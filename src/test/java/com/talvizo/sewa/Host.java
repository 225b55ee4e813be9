/*
 * Helpers that drive Robolectric's main looper and shadows. They wait for started activities and
 * dialogs, check whether an action changed the main screen, and run queued intent services on the
 * calling thread. getNextStartedActivity and getNextStartedService remove what they return, so
 * each started intent is seen only once.
 */
package com.talvizo.sewa;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the device does for the app in tests: runs the main looper, background work and started services. */
public class Host {

    /** Runs the main looper, letting background work come back, until the condition holds (10 s at most). */
    public static boolean idleUntil(BooleanSupplier condition) {
        // Each of up to 200 rounds advances the looper 500 ms and sleeps 50 ms of real time so
        // background threads can finish. That is at most 100 s on the looper and 10 s of real
        // waiting.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The condition is read once more, so a result reached in the last round still counts.
        return condition.getAsBoolean();
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent nextStarted() {
        // Peeking while waiting consumes nothing; the intent is taken off the queue only once it
        // is there.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a dialog with that title comes up (a progress dialog may show first). */
    public static boolean dialogShown(String title) {
        return idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    /** Whether the action opened a screen or replaced the main screen's content fragment. */
    public static boolean opensOrSwitches(MainActivity main, Runnable action) {
        // Compared by identity below, so a new fragment instance counts as a switch even when it
        // has the same class.
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.content_sub_frame);
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
        // This call also removes the started intent, so it does not carry over into the next
        // check.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || main.getSupportFragmentManager().findFragmentById(R.id.content_sub_frame) != before;
    }

    /** Runs the intent service that the app started last; false when none was started. */
    public static boolean runStartedService() throws ClassNotFoundException {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service == null)
            return false;
        // The service class is loaded from the intent's component and created, and the intent is
        // handled on this thread.
        Robolectric.buildIntentService(Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class),
                service).create().handleIntent();
        return true;
    }
}
