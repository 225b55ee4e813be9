/*
 * Closes a quiz screen from its result dialog. When fromWidget is false, MainActivity is started
 * with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing MainActivity. When
 * fromWidget is true, only finish runs.
 */
package com.talvizo.sewa.innerpage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvizo.sewa.MainActivity;

/** "Main Menu" of a quiz's result dialog: back to the main screen. */
class MainMenuListener implements DialogInterface.OnClickListener
{
	Activity activity;
	boolean fromWidget;

	/**
	 * fromWidget is read once, when the listener is built.
	 */
	MainMenuListener(CurrentAffairQuizActivity activity)
	{
		this(activity, activity.fromWidget);
	}

	MainMenuListener(Activity activity, boolean fromWidget)
	{
		this.activity = activity;
		this.fromWidget = fromWidget;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (!fromWidget)
			activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
