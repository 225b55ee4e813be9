/*
 * Base for forum action responses. The loader is always dismissed first. An empty response shows
 * "Could not <action>. Please try again.", and a status_code other than 200 shows the server's
 * message or "Could not <action>.". Only a 200 reaches the subclass's onSuccess.
 */
package com.talvizo.sewa.fourum;

import android.widget.EditText;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.Loader;

/** Answers a forum action: dismisses the loader, shows why it failed, or hands a success on. */
abstract class ForumActionCallback<A extends BaseActivity> implements ApiCallback {
	A activity;
	Loader loader;
	/** What was tried, for the failure toasts, e.g. "send the like". */
	String action;

	ForumActionCallback(A activity, Loader loader, String action) {
		this.activity = activity;
		this.loader = loader;
		this.action = action;
	}

	@Override
	public void onResponse(String tag, String response) {
		loader.dismiss();
		if (response.isEmpty()) {
			// With action "post the answer" this toast reads "Could not post the answer. Please
			// try again."
			activity.showToast("Could not " + action + ". Please try again.");
		} else if (!ForumItem.isSuccess(response)) {
			activity.showToast(ForumItem.getMessage(response, "Could not " + action + "."));
		} else {
			onSuccess(response);
		}
	}

	/**
	 * Runs only after isSuccess has accepted the response.
	 */
	abstract void onSuccess(String response);

	/** Empties the text box of a sent post and shows the server's message. */
	void posted(String response, String fallback) {
		((EditText) activity.findViewById(R.id.input_question)).setText("");
		// Both forum screens use the input_question id for their text box; the server's message is
		// preferred, and the fallback shows when it is absent or empty.
		activity.showToast(ForumItem.getMessage(response, fallback));
	}
}
