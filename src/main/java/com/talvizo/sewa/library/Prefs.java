/*
 * Wraps the default shared preferences with typed getters and setters. Getters fall back to an
 * empty string, zero or false, and setters commit each change synchronously. Login state is read
 * from a stored token, and the hangman high score is saved as three keys.
 */
package com.talvizo.sewa.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings and the logged in user, kept in the default shared preferences.
 */
public class Prefs {

    SharedPreferences prefs;

    public Prefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key) {
        // A missing key reads as the empty default. hasKey tells a missing key apart from a stored
        // one.
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public boolean isLoggedIn() {
        // A user counts as logged in whenever the stored token is non-empty, so removing or
        // blanking that key logs them out.
        return !getString("token").isEmpty();
    }

    public void putString(String key, String value) {
        // commit writes to disk before returning, so the value is stored when the call ends, but
        // the calling thread waits for it.
        prefs.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    /** Keeps the hangman score, the questions solved and when. */
    public void saveHighScore(int score, int solved) {
        putInt("score", score);
        putInt("solved", solved);
        // The date is stored as epoch milliseconds from the device clock.
        putLong("date", System.currentTimeMillis());
    }
}
