/*
 * Routes a tap on the start button. The login check comes first. A test whose setId is already
 * subscribed opens its questions directly, and any other test goes to startTest.
 */
package com.talvizo.sewa.test;

import android.view.View;

/** The start button: login, the questions or the subscription. */
public class StartTestClickListener implements View.OnClickListener {

    ModelTestDetailActivity activity;

    public StartTestClickListener(ModelTestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.prefs.isLoggedIn())
            activity.redirectToLogin();
        else if (activity.subscriptionApi.isSubscribed(activity.test.setId))
            activity.openQuestions();
        else
            activity.startTest();
    }
}
