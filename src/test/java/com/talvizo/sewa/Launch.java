/*
 * Drives the app screen by screen and prints what it sees instead of asserting. Each start builds
 * an intent from system properties and sets up that activity. It then lets timers and background
 * work finish, prints the visible texts, saves a PNG under target/screens, and follows the next
 * activity started. Screen numbers continue across starts, so pictures from a later start do not
 * overwrite earlier ones.
 */
package com.talvizo.sewa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: the launcher activity (or the one that -Dactivity, -Duri and
 * -Dextras name), then each screen it opens, printing each screen's texts and saving a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    /** Starts the app -Dstarts times (2 by default), as a user opens it again after the first run. */
    @Test
    public void run() throws Exception {
        new File("target/screens").mkdirs();
        int screen = 1;
        // With the default of 2, the second start runs in the same test, after everything the
        // first start did.
        for (int start = 1; start <= Integer.getInteger("starts", 2); start++) {
            System.out.println("#### Start " + start);
            screen = follow(screen);
        }
    }

    /** Runs one start and each screen it opens; returns the next screen number. */
    static int follow(int screen) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(System.getProperty("activity", SplashActivity.class.getName())));
        if (System.getProperty("uri") != null)
            intent.setData(Uri.parse(System.getProperty("uri")));
        // Extras are comma-separated key=value pairs split at the first '='; for example,
        // "a=1,b=x=y" gives a = "1" and b = "x=y". Pairs without '=' add nothing.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("="))
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // Shows at most 8 screens per start, counted from the current screen number, and fewer if
        // a screen starts nothing.
        for (int last = screen + 8; intent != null && screen < last; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            show(activity, screen);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component cannot be built as activities here, so they are skipped.
            while (intent != null && intent.getComponent() == null)
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return screen;
    }

    /** Lets timers fire and background work come back, and runs the services the app starts. */
    static void settle() throws Exception {
        // Forty rounds of 100 ms real sleep and 500 ms of looper time make about 4 s of waiting
        // and 20 s on the looper. Any started service runs after each round.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Host.runStartedService();
        }
    }

    static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        printTexts(root);
        // createBitmap refuses a zero size, so an unmeasured root still gets a 1 by 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third screen, if it is a MainActivity, is saved as 3-MainActivity.png.
        File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream output = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        System.out.println("   picture: " + file);
    }

    static void printTexts(View view) {
        // A hidden view and everything under it print nothing.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
