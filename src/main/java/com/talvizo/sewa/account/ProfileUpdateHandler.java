package com.talvizo.sewa.account;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.MessageHelper;

import org.json.JSONObject;

/**
 * Answer to the profile update: shows the server's message; on success keeps the values sent
 * (and the account state the server answers) and closes the screen.
 */
class ProfileUpdateHandler implements ApiCallback {

    EditProfileActivity activity;

    ProfileUpdateHandler(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        activity.loader.dismiss();

        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            MessageHelper.show(activity.findViewById(R.id.global_layout), "Unable to save the profile. Please try again.");
            return;
        }
        MessageHelper.show(activity.findViewById(R.id.global_layout), json.optString("message"));
        if (json.optInt("status_code") != 200)
            return;

        activity.prefs.putString("name", activity.nameInput.getText().toString());
        activity.prefs.putString("phone", activity.phoneInput.getText().toString());
        activity.prefs.putString("email", activity.emailInput.getText().toString());
        activity.prefs.putString("user_level", (String) activity.levelSpinner.getSelectedItem());
        activity.prefs.putString("notifo", activity.emailNotify.isChecked() ? "1" : "0");
        // a completed profile may activate the account (active 0 sends the user back here)
        if (json.has("active"))
            activity.prefs.putInt("active", json.optInt("active"));
        activity.finish();
    }
}
