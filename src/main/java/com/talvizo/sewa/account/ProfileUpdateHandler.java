/*
 * Once the server reports status 200, copies the edited fields straight from EditProfileActivity's
 * inputs into prefs. The values saved locally are the ones on screen when the answer arrives, not
 * a server copy.
 */
package com.talvizo.sewa.account;

import org.json.JSONObject;

/** Answer to the profile update: on success keeps the values sent and closes the screen. */
class ProfileUpdateHandler extends ActionCallback<EditProfileActivity> {

    ProfileUpdateHandler(EditProfileActivity activity) {
        super(activity, activity.loader);
        failureMessage = "Unable to save the profile. Please try again.";
    }

    @Override
    void onSuccess(JSONObject json) {
        activity.prefs.putString("name", activity.nameInput.getText().toString());
        activity.prefs.putString("phone", activity.phoneInput.getText().toString());
        activity.prefs.putString("email", activity.emailInput.getText().toString());
        activity.prefs.putString("user_level", (String) activity.levelSpinner.getSelectedItem());
        // The checkbox is stored as the text 1 or 0.
        activity.prefs.putString("notifo", activity.emailNotify.isChecked() ? "1" : "0");
        // a completed profile may activate the account (active 0 sends the user back here)
        if (json.has("active"))
            activity.prefs.putInt("active", json.optInt("active"));
        activity.finish();
    }
}
