/*
 * Calls EditProfileActivity.saveProfile on click; what is sent and checked is decided there.
 */
package com.talvizo.sewa.account;

import android.view.View;

/** The Save button of the edit-profile screen. */
class SaveProfileListener implements View.OnClickListener {

    EditProfileActivity activity;

    SaveProfileListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveProfile();
    }
}
