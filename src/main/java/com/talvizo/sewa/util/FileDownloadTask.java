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
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (syllabus, form, rule) to Logger.getDownloadFile(url), then opens it.
 */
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
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1)
                output.write(buffer, 0, read);
            output.close();
            input.close();
            return file;
        } catch (Exception e) {
            Logger.log("Download failed: " + url + " " + e);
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
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type));
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(activity, "No application available to view this file type");
            }
        }
    }
}
