/*
 * Sends each request as a URL-encoded POST with the stored token as the first field. post runs
 * send on an AsyncTask and calls back on the main thread; code already on a background thread
 * calls send directly. Responses tagged "questions" are saved to the content store before the
 * callback runs, and the getters read those saved rows back.
 */
package com.talvizo.sewa.datamanager;

import android.content.Context;
import android.os.AsyncTask;

import com.talvizo.sewa.R;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.Question;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts form fields to the app's API with the saved token and hands the body back with the
 * request's tag. Fetched practice questions are saved, so they can be read back offline.
 */
public class ApiClient {

    Context context;
    ContentStore store;

    public ApiClient(Context context) {
        // The application context is kept so that a pending task doesn't hold on to an activity.
        this.context = context.getApplicationContext();
        store = new ContentStore(this.context);
    }

    public void post(final String tag, final List<? extends NameValuePair> params, final ApiCallback callback) {
        // The URL and token are read when post is called, so a token changed afterwards isn't used
        // by this request.
        final String url = context.getString(R.string.api_url);
        final String token = new Prefs(context).getString("token");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... args) {
                return send(url, params, token);
            }

            @Override
            protected void onPostExecute(String response) {
                // Saving happens before the callback, so the callback can already read the new
                // questions from the store.
                if ("questions".equals(tag))
                    saveQuestions(response);
                // callback may be null; the questions are still saved in that case.
                if (callback != null)
                    callback.onResponse(tag, response);
            }
        }.execute();
    }

    /** Sends the form and returns the body, or "" when the request failed. */
    static String send(String url, List<? extends NameValuePair> params, String token) {
        try {
            // Any exception while building, sending or reading lands in the catch below. Callers
            // then see only "" and can't tell what went wrong.
            StringBuilder form = new StringBuilder("token=").append(URLEncoder.encode(token, "UTF-8"));
            for (NameValuePair pair : params) {
                // A null value is sent as an empty field.
                form.append('&').append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The request waits 15 s to connect and 30 s to read before it fails.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream output = connection.getOutputStream();
            output.write(form.toString().getBytes("UTF-8"));
            output.close();

            // For codes of 400 and above the error stream is read, so a server error body comes
            // back like a normal one; only an exception produces "".
            InputStream input = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns -1. The bytes are decoded as UTF-8 only after all of them
            // are in, so a character split across two buffers stays whole.
            for (int n; (n = input.read(buffer)) > 0; )
                body.write(buffer, 0, n);
            input.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    void saveQuestions(String response) {
        try {
            JSONArray rows = new JSONArray(response);
            for (int i = 0; i < rows.length(); i++) {
                // Questions whose id is already stored are skipped, so fetching the same page
                // twice adds no duplicates.
                if (!store.exists("questions", rows.getJSONObject(i).optString("id")))
                    store.insert("questions", rows.getJSONObject(i), null);
            }
        } catch (Exception e) {
            // not a list of questions
        }
    }

    public List getQuestionsById(String id) {
        // Each getter turns the matching rows back into JSON text for Question.parse.
        return Question.parse(store.query("questions", "id", id, 0, 0).toString());
    }

    public List getQuestionsBySubject(String subjectId) {
        return Question.parse(store.query("questions", "subject_id", subjectId, 0, 0).toString());
    }

    public List getSavedQuestions() {
        // Only questions of type "objective" count as saved.
        return Question.parse(store.query("questions", "type", "objective", 0, 0).toString());
    }
}
