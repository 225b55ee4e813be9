/*
 * Runs at process start. It subscribes to five messaging topics when no instance token exists yet,
 * and sets up an analytics tracker. The static fields hold process-wide state that any class can
 * read.
 */
package com.talvizo.sewa;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talvizo.sewa.model.QuestionSet;
import com.talvizo.sewa.model.TestModel;

public class MainApplication extends Application{

	public static QuestionSet questionSet;
	public static TestModel currentTest;
	public static long timeLeft;
	
	public static GoogleAnalytics analytics;
	public static Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// The subscriptions run only while getToken returns null or empty.
		if (TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken())) {
			FirebaseMessaging.getInstance().subscribeToTopic("subscribe");
			FirebaseMessaging.getInstance().subscribeToTopic("notice");
			FirebaseMessaging.getInstance().subscribeToTopic("news");
			FirebaseMessaging.getInstance().subscribeToTopic("gorkhapatra");
			FirebaseMessaging.getInstance().subscribeToTopic("forum");
		}
		analytics= GoogleAnalytics.getInstance(this);
		// The period is in seconds, so queued hits are sent every 1800 s, which is 30 minutes.
		analytics.setLocalDispatchPeriod(1800);
		tracker = analytics.newTracker("UA-00000000-0");
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}
}
