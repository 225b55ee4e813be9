/*
 * Feeds the tour pager one HelpPageFragment per entry of the activity's helpImages, so the page
 * count and each page's picture follow that array. The array should keep its length while the
 * pager shows it.
 */
package com.talvizo.sewa;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The tour's pages, one picture of helpImages each.
 */
class HelpPagerAdapter extends FragmentPagerAdapter {

    HelpActivity activity;

    HelpPagerAdapter(HelpActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return HelpPageFragment.newInstance(activity.helpImages[position]);
    }

    @Override
    public int getCount() {
        return activity.helpImages.length;
    }
}
