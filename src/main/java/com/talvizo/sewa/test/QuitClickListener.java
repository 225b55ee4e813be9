/*
 * Closes the running test's activity when the quit dialog is confirmed; nothing is saved or
 * submitted here.
 */
package com.talvizo.sewa.test;

import android.content.DialogInterface;

/** "Yes" of the quit dialog: leaves the test. */
public class QuitClickListener implements DialogInterface.OnClickListener {

    QuestionsTestActivity activity;

    public QuitClickListener(QuestionsTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
