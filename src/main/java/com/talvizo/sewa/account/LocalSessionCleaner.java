/*
 * Removes the caches of CoinWallet, SubscriptionApi and AnalyticsClient, unsynced results
 * included, plus three session keys. The cache keys come from those classes, so renaming one keeps
 * this list in step.
 */
package com.talvizo.sewa.account;

import android.content.Context;

import com.talvizo.sewa.library.Prefs;

/** Forgets at logout the user's data that the logout itself leaves. */
public class LocalSessionCleaner {

    Prefs prefs;

    public LocalSessionCleaner(Context context) {
        prefs = new Prefs(context);
    }

    public void clear() {
        for (String key : new String[]{CoinWallet.PREF_KEY, SubscriptionApi.PREF_KEY, AnalyticsClient.PREF_RECORDS,
                AnalyticsClient.PREF_PENDING, "username", "user_level", "notifo"})
            prefs.remove(key);
    }
}
