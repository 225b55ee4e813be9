/*
 * Stores a status-200 profile answer under me in prefs, where tab 0 reads it, and then makes the
 * adapter rebuild the tabs.
 */
package com.talvizo.sewa.account;

import android.view.View;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.ui.MessageHelper;

import org.json.JSONObject;

/** Keeps the fetched profile ("me") and redraws the tabs. */
class ProfileResponseHandler implements ApiCallback {

    ProfileActivity activity;
    Prefs prefs;

    ProfileResponseHandler(ProfileActivity activity, Prefs prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(String tag, String response) {
        activity.progressBar.setVisibility(View.GONE);
        JSONObject me = AccountData.parseObject(response);
        if (me.optInt("status_code") == 200)
            prefs.putString("me", response);
        else
            MessageHelper.show(activity.findViewById(R.id.global_layout), me.optString("message", "Unable to load the profile. Please try again."));
        // Runs after failures too, so the tabs redraw from whatever prefs hold, which may be an
        // older profile.
        activity.pagerAdapter.notifyDataSetChanged();
    }
}
