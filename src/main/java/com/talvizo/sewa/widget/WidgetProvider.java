/*
 * Turns a home-screen widget into a launcher with four shortcut images. onUpdate binds each image
 * to a broadcast back to this provider, tagged with one of four actions. onReceive matches the
 * action, starts the matching screen with a "from" extra of "widget", and logs every broadcast it
 * gets.
 */
package com.talvizo.sewa.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.hangman.HangmanDashboard;
import com.talvizo.sewa.innerpage.QuestionsPractiseActivity;
import com.talvizo.sewa.innerpage.SubjectActivity;
import com.talvizo.sewa.library.Logger;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * onUpdate tags click broadcasts with these strings and onReceive matches on them, so the two
     * must stay identical.
     */
    private static String noticeAction = "notice";
    private static String gkAction = "gk";
    private static String hangmanAction = "hangman";
    private static String practiseAction= "practise";

    // Broadcast back to this provider carrying the given action
    private PendingIntent buildPendingIntent(Context context, String action ) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);

        // All four share request code 0, but each keeps its own PendingIntent because intents with
        // different actions are not equal.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass routes standard widget broadcasts such as updates to onUpdate; without it
        // the images stay unbound.
        super.onReceive(context, intent);
        String action = intent.getAction();

        // Calling equals on the constant lets a null action skip every branch.
        if (noticeAction.equals(action)) {
            // NEW_TASK is needed because a receiver context is not an activity.
            context.startActivity(new Intent(context, MainActivity.class).putExtra("fragment", "notice").putExtra("from", "widget").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (gkAction.equals(action)) {
            context.startActivity(new Intent(context, QuestionsPractiseActivity.class).putExtra("subjectname", "GK Questions").putExtra("from", "widget").putExtra("subjectid","51").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (hangmanAction.equals(action)) {
            context.startActivity(new Intent(context, HangmanDashboard.class).putExtra("from", "widget").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (practiseAction.equals(action)){
            context.startActivity(new Intent(context, SubjectActivity.class).putExtra("pqbqtq", "pq").putExtra("title", "Practice").putExtra("from", "widget").putExtra("activity", "com.talvizo.sewa.innerpage.PractiseMenuActivity").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        // Runs for any action, so an update broadcast logs "/widget/" plus the system action name.
        Logger.trackPage(context, "/widget/" + action);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One RemoteViews is pushed to every widget id, so all instances get identical bindings.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_launcher);
        remoteViews.setOnClickPendingIntent(R.id.img_notice, buildPendingIntent(context, noticeAction));
        remoteViews.setOnClickPendingIntent(R.id.img_gk, buildPendingIntent(context, gkAction));
        remoteViews.setOnClickPendingIntent(R.id.img_hangman, buildPendingIntent(context, hangmanAction));
        remoteViews.setOnClickPendingIntent(R.id.img_practice, buildPendingIntent(context, practiseAction));

        for (int widgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }
}
