/*
 * Copies a URL to the local file that Logger.getDownloadFile picks for it, on a background thread.
 * Back on the UI thread, it either reports failure or opens the file. PractiseMenuActivity shows
 * the file with its own openPdf; other activities use the static open, which can also be called
 * for a file already on disk.
 */
package com.talvizo.sewa.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import com.talvizo.sewa.innerpage.PractiseMenuActivity;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads a file (syllabus, form, rule) to Logger.getDownloadFile(url), then opens it. */
public class FileDownloadTask extends AsyncTask<Void, Void, File> {

    Activity activity;
    String url;

    public FileDownloadTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected File doInBackground(Void... params) {
        File file = Logger.getDownloadFile(url);
        try {
            // The target folder may not exist yet.
            file.getParentFile().mkdirs();
            InputStream input = new URL(url).openStream();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int read; (read = input.read(buffer)) != -1; )
                output.write(buffer, 0, read);
            output.close();
            input.close();
            return file;
        } catch (Exception e) {
            // Deletes what was written so far, so a failed download leaves no partial file behind.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            AppUtils.showToast(activity, "Download failed. Please try again.");
        } else if (activity instanceof PractiseMenuActivity) {
            ((PractiseMenuActivity) activity).openPdf(file);
        } else {
            open(activity, file);
        }
    }

    /** Opens a downloaded file in the app that views its type. */
    public static void open(Activity activity, File file) {
        Uri uri = Uri.fromFile(file);
        try {
            // The MIME type comes from the file name's extension; for example, a file ending in
            // .pdf is opened as application/pdf.
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))));
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the type.
            AppUtils.showToast(activity, "No application available to view this file type");
        }
    }
}
