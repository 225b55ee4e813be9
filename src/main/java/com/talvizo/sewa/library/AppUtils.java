/*
 * Collects stateless helpers used across the screens: network checks, toasts, share and store
 * intents, file reading and writing, date and duration formatting, web pages and folder cleanup.
 * No method keeps state. Settings go through Prefs, and in-app pages open WebViewActivity with
 * title and url extras.
 */
package com.talvizo.sewa.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talvizo.sewa.innerpage.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Static helpers shared by the screens: network state, messages, sharing, files and pages.
 */
public class AppUtils {

    public static boolean isOnline(Context context) {
        // With no active network the manager gives null, which counts as offline.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity activity, String message) {
        // Uses the application context rather than the activity, and shows a long toast, unlike
        // showToast.
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public static Intent createShareIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser titled with the subject makes the user pick the target
        // app each time.
        return Intent.createChooser(intent, subject);
    }

    /** Asks the next start of the data manager to sync the tables. */
    public static void setSyncRequired(Context context, boolean required) {
        new Prefs(context).setBoolean("sync_required", required);
    }

    public static String readFile(File file) {
        try {
            FileInputStream input = new FileInputStream(file);
            // The whole file goes into one buffer sized from its length, so the file must fit in
            // an int-sized array.
            byte[] content = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop continues from the current
            // offset until the buffer is full.
            while (read < content.length)
                read += input.read(content, read, content.length - read);
            input.close();
            return new String(content, "UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing file, gives an empty string instead of an
            // exception.
            return "";
        }
    }

    public static void writeFile(File file, String content) {
        try {
            // Replaces any existing content. Errors are only printed, so the caller gets no result
            // to check.
            FileOutputStream output = new FileOutputStream(file);
            output.write(content.getBytes("UTF-8"));
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" as a time span such as "2 hours ago". */
    public static CharSequence formatDate(String date) {
        try {
            // The US locale keeps digit parsing the same on every device. The time is read in the
            // device's default time zone.
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
            return DateUtils.getRelativeTimeSpanString(time);
        } catch (Exception e) {
            // A null or unparsable date comes back unchanged.
            return date;
        }
    }

    /** Milliseconds as "mm:ss", with hours in front when there are any. */
    public static String formatTime(long millis) {
        // Milliseconds below a second are dropped. For example, 3725000 ms is 3725 s, which
        // reaches 3600 and gives 1:02:05, while 125000 ms gives 02:05.
        long seconds = millis / 1000;
        if (seconds >= 3600)
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void loadWebView(Activity activity, WebView webView, String url) {
        // JavaScript is turned on, and a plain WebViewClient keeps tapped links inside this view
        // instead of opening a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public static void rateApp(Context context) {
        try {
            // The store app's market link is tried first. NEW_TASK lets this start from a context
            // that is not an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // When no app takes the market link, the same store page is opened as a web address
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Opens the app's web site, inside the app or in the browser. */
    public static void openPage(Activity activity, boolean inApp) {
        String url = "http://examprep.example/";
        // In-app opening goes through openWebPage and so through WebViewActivity. Otherwise a view
        // intent hands the url to the browser.
        if (inApp)
            openWebPage(activity, "LokSewa", url);
        else
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A page of the app's web site: the only pages that a link may open inside the app. */
    public static boolean isSitePage(String url) {
        // String.valueOf turns a null url into the text "null", which parses with no scheme and so
        // gives false. The host must match exactly, ignoring case, so subdomains do not count.
        Uri uri = Uri.parse(String.valueOf(url));
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && "examprep.example".equalsIgnoreCase(uri.getHost());
    }

    public static void openWebPage(Context context, String title, String url) {
        // The title and url are passed as extras named "title" and "url".
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    /** Deletes what the folder holds, and the folder itself when asked. */
    public static void clearDirectory(File directory, boolean deleteDirectory) {
        // listFiles gives null when the path is not a readable folder, and then only the final
        // delete can run.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are emptied and removed recursively, since File.delete fails on a
                // folder that still holds entries.
                if (file.isDirectory())
                    clearDirectory(file, true);
                else
                    file.delete();
            }
        }
        // With false the folder itself stays, now empty.
        if (deleteDirectory)
            directory.delete();
    }
}
