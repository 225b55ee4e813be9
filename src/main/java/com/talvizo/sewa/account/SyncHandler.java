/*
 * Callback for the profile refresh that hides the loader and shows a message when the request
 * failed. It redraws the tabs in both cases, so they show whatever profile data is stored.
 */
package com.talvizo.sewa.account;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.MessageHelper;

/** Ends the profile screen's reload: closes the loader and redraws the tabs. */
class SyncHandler implements ApiCallback {

    ProfileActivity activity;

    SyncHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, String response) {
        activity.loader.dismiss();
        // An empty body means the request failed; ApiClient.send returns "" on any error.
        if (response.isEmpty())
            MessageHelper.show(activity.findViewById(R.id.global_layout), "Unable to refresh. Please try again.");
        activity.pagerAdapter.notifyDataSetChanged();
    }
}
