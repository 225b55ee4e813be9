/*
 * Collects a name, email and message, posts them as the "send_feedback" action, and reports the
 * result. Logged-in users get their name and email filled in from prefs. onClick checks the fields
 * in order and shows only the first problem. A valid form hides the keyboard, shows a loader and
 * posts with this fragment as the callback. onResponse then dismisses that loader and reads
 * status_code and message.
 */
package com.talvizo.sewa.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.ui.Loader;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Feedback form, posted as "send_feedback".
 */
public class FeedbackFragment extends Fragment implements View.OnClickListener, ApiCallback {

	EditText nameInput, emailInput, messageInput;
	Loader loader;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		// The application context stays valid after the activity goes away, so the response's
		// toasts still have a context.
		context = getActivity().getApplicationContext();
		nameInput = (EditText) view.findViewById(R.id.input_name);
		emailInput = (EditText) view.findViewById(R.id.input_email);
		messageInput = (EditText) view.findViewById(R.id.input_message);
		view.findViewById(R.id.btn_send).setOnClickListener(this);

		Prefs prefs = new Prefs(context);
		if (prefs.isLoggedIn()) {
			nameInput.setText(prefs.getString("name"));
			emailInput.setText(Logger.getEmail(context));
		}
		getActivity().setTitle("Feedback");
		Logger.trackPage(getActivity(), "/feedback");
		return view;
	}

	@Override
	public void onClick(View v) {
		String name = nameInput.getText().toString().trim();
		String email = emailInput.getText().toString().trim();
		String message = messageInput.getText().toString().trim();
		// Checks stop at the first failure: name, then email format, then message.
		if (name.isEmpty()) {
			AppUtils.showToast(context, "Please enter your name");
		} else if (!Logger.isValidEmail(email)) {
			AppUtils.showToast(context, "Please enter a valid email");
		} else if (message.isEmpty()) {
			AppUtils.showToast(context, "Please write your message");
		} else {
			Logger.hideKeyboard(v);
			loader = new Loader(getActivity());
			loader.show(null, "Sending feedback");
			// "send_feedback" is both the request tag and the action field.
			new ApiClient(context).post("send_feedback", Arrays.asList(new BasicNameValuePair("action", "send_feedback"),
					new BasicNameValuePair("name", name), new BasicNameValuePair("email", email),
					new BasicNameValuePair("message", message)), this);
		}
	}

	@Override
	public void onResponse(String tag, String response) {
		loader.dismiss();
		try {
			JSONObject json = new JSONObject(response);
			// Only status_code 200 counts as sent.
			boolean sent = json.optInt("status_code") == 200;
			// The fallback text shows only when "message" is absent.
			AppUtils.showToast(context, json.optString("message", sent ? "Feedback sent" : "Could not send feedback"));
			// Only the message is cleared, so the name and email stay for another feedback.
			if (sent)
				messageInput.setText("");
		} catch (JSONException e) {
			// A response that is not JSON, including an empty one, gets the retry toast.
			AppUtils.showToast(context, "Could not send feedback. Please try again.");
		}
	}
}
