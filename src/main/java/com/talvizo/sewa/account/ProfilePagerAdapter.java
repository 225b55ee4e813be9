/*
 * Builds one ProfileTabFragment per entry of ProfileActivity.tabTitles, passing the position as
 * the tab index.
 */
package com.talvizo.sewa.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The profile screen's tabs; a data change redraws every tab. */
class ProfilePagerAdapter extends FragmentPagerAdapter {

    ProfilePagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return ProfileTabFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return ProfileActivity.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ProfileActivity.tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild each tab's view. Since onCreateView
        // rereads prefs, this is how new data reaches the tabs.
        return POSITION_NONE;
    }
}
