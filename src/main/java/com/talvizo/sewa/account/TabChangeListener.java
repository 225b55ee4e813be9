/*
 * Logs a page view for each profile tab the user switches to, naming the page after the tab's
 * title.
 */
package com.talvizo.sewa.account;

import android.support.v4.view.ViewPager;

import com.talvizo.sewa.library.Logger;

/** Tracks each profile tab opened as a page. */
class TabChangeListener extends ViewPager.SimpleOnPageChangeListener {

    ProfileActivity activity;

    TabChangeListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes tabTitles directly, so that array must follow the pager's tab order.
        Logger.trackPage(activity, "/profile/" + ProfileActivity.tabTitles[position]);
    }
}
