package com.talvizo.sewa.account;

import android.support.v4.view.ViewPager;

import com.talvizo.sewa.library.Logger;

/**
 * Tracks each profile tab the user opens as a page of its own.
 */
class TabChangeListener implements ViewPager.OnPageChangeListener {

    ProfileActivity activity;

    TabChangeListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Logger.trackPage(activity, "/profile/" + ProfileActivity.tabTitles[position]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
