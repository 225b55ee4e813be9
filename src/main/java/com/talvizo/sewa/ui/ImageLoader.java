/*
 * Downloads a bitmap from a URL on an AsyncTask thread and delivers it on the UI thread, either
 * straight into the ImageView or to a Callback that decides what to do with it. Each load call
 * starts its own task, and nothing is cached.
 */
package com.talvizo.sewa.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image in the background and shows it in an ImageView, or hands it to a callback.
 */
public class ImageLoader {

    public interface Callback {
        void onImageLoaded(ImageView view, Bitmap bitmap);
    }

    Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void load(String url, ImageView view) {
        load(url, view, null);
    }

    public void load(final String url, final ImageView view, final Callback callback) {
        // Without a URL no task starts, and neither the view nor the callback is told anything.
        if (url == null || url.isEmpty())
            return;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each give up after 15 seconds.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null for data that is not an image.
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    return bitmap;
                } catch (Exception e) {
                    // Any failure, from a malformed URL to a timeout, becomes a null bitmap.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A callback receives the bitmap even when it is null; without a callback, a null
                // result leaves the view's current image in place.
                if (callback != null)
                    callback.onImageLoaded(view, bitmap);
                else if (bitmap != null)
                    view.setImageBitmap(bitmap);
            }
        }.execute();
    }
}
