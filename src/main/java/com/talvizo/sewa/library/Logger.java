/*
 * Sends log lines to logcat under one tag, and sends screen views and events to the analytics
 * tracker held by MainApplication. Tracking is skipped while that tracker is null. The class also
 * holds small helpers: checking and launching packages, link detection, version lookup, email
 * validation, bitmap scaling, keyboard hiding, the stored email and the path of downloaded files
 * under dataDir.
 */
package com.talvizo.sewa.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.analytics.HitBuilders;
import com.talvizo.sewa.MainApplication;

import java.io.File;

/**
 * Logging and analytics, plus the small helpers around them: app links, the app's storage folder,
 * the user's email and the app version.
 */
public class Logger {

    /**
     * Every log method writes under this tag, so filtering logcat on it shows all of the app's
     * lines.
     */
    static final String TAG = "Sewa";

    /** Folder of the app's cached and downloaded files, cleared at logout. */
    public static String dataDir = new File(Environment.getExternalStorageDirectory(), ".sewa").getAbsolutePath();

    /**
     * log and debug both write at debug level, and info writes at info level.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void trackPage(Context context, String path) {
        // Tracking does nothing until the application has set its tracker.
        if (MainApplication.tracker == null)
            return;
        // The screen name is set on the tracker first so that the screen-view hit sent next
        // carries it.
        MainApplication.tracker.setScreenName(path);
        MainApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        if (MainApplication.tracker == null)
            return;
        MainApplication.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package info. A missing package throws
            // NameNotFoundException, which is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the installed app of the package. */
    public static void openStorePage(Context context, String packageName) {
        // The launch intent is null when the package is not installed or has no launcher screen,
        // and then nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null)
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A link that opened a screen, as opposed to no data at all. */
    public static boolean isAppLink(Uri uri) {
        // A null uri, or a uri with no host part, is not treated as a link.
        return uri != null && uri.getHost() != null;
    }

    public static String getVersionName(Context context) {
        try {
            // An empty string stands in when the app's own package cannot be looked up.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isValidEmail(String email) {
        // Null is rejected before matching, and the whole text must match Android's email address
        // pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static Bitmap resizeBitmap(Bitmap bitmap) {
        // Always scales to 150 by 150 with filtering, so the original aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, 150, 150, true);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token tells the input method which window's keyboard to close.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getEmail(Context context) {
        // Gives an empty string when no email has been stored, following Prefs' default.
        return new Prefs(context).getString("email");
    }

    /** Where a downloaded file of the url is kept. */
    public static File getDownloadFile(String url) {
        // The file name is the url's last path segment, so two urls that end in the same name map
        // to the same file.
        return new File(dataDir, Uri.parse(url).getLastPathSegment());
    }
}
