package com.talvizo.sewa.account;

import android.content.Context;

import com.talvizo.sewa.library.Prefs;

/**
 * Forgets, at logout, the user's data kept on the device: wallet, subscriptions, test results
 * (also those not posted yet) and the session keys the logout itself leaves.
 */
public class LocalSessionCleaner {

    Prefs prefs;

    public LocalSessionCleaner(Context context) {
        prefs = new Prefs(context);
    }

    public void clear() {
        prefs.remove(CoinWallet.PREF_KEY);
        prefs.remove(SubscriptionApi.PREF_KEY);
        prefs.remove(AnalyticsClient.PREF_RECORDS);
        prefs.remove(AnalyticsClient.PREF_PENDING);
        prefs.remove("username");
        prefs.remove("user_level");
        prefs.remove("notifo");
    }
}
