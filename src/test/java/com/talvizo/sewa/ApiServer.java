/*
 * JUnit rule that starts the local API server script with python3 on port 8085 before the tests
 * and stops it afterwards. Its static helpers post forms to the server and log a user in the way
 * the app stores a session. Tests that use the rule get the port open before their first request.
 */
package com.talvizo.sewa;

import android.content.Context;

import com.talvizo.sewa.library.Prefs;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

import org.json.JSONObject;

import org.junit.rules.ExternalResource;

/** Runs the API stand-in (stubs/server) on port 8085, with its seeded state, for one test class. */
public class ApiServer extends ExternalResource {

    Process process;

    @Override
    protected void before() throws Exception {
        process = new ProcessBuilder("python3", "stubs/server/api_server.py", "8085").inheritIO().start();
        // Polls the port up to 100 times, 100 ms apart, which gives startup about 10 seconds; the
        // first accepted connection means the server is ready.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 8085)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the API stand-in did not start");
    }

    /** Posts a form to the stand-in as the app does and returns the body. */
    public static String post(String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8085/api").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        // The request is a POST because output is enabled; the whole reply body is returned, read
        // as UTF-8.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Logs a Google user in on the stand-in and keeps the session as the app does; returns the token. */
    public static String logIn(Context context, String name) throws Exception {
        // The name serves as the oauth id, the display name and the local part of the e-mail
        // address.
        JSONObject user = new JSONObject(post("action=user&type=login&oauth=google&oauth_id=" + name + "&name=" + name
                + "&email=" + name + "@mail.example"));
        Prefs prefs = new Prefs(context);
        // Copies the fields the app keeps after login into Prefs, so the app treats the user as
        // logged in.
        for (String key : new String[]{"token", "name", "email", "username"})
            prefs.putString(key, user.getString(key));
        prefs.putInt("active", user.getInt("active"));
        return user.getString("token");
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            // Waits for the process to end so the port is free for the next test class; an
            // interrupt is passed on by restoring the thread's flag.
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
