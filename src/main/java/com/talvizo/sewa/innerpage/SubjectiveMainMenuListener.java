package com.talvizo.sewa.innerpage;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvizo.sewa.MainActivity;

/**
 * "Main menu" of the end dialog: back to the main screen (finish opens it itself for a widget
 * or link launch).
 */
class SubjectiveMainMenuListener implements DialogInterface.OnClickListener {
	QuestionsSubjectiveActivity activity;

	SubjectiveMainMenuListener(QuestionsSubjectiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!activity.fromWidget) {
			activity.startActivity(new Intent(activity, MainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		activity.finish();
	}
}
