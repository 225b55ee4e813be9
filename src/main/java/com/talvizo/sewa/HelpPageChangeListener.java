package com.talvizo.sewa;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * On the tour's last page the next button reads "Done" and skip is hidden; elsewhere both are as
 * at the start.
 */
class HelpPageChangeListener implements ViewPager.OnPageChangeListener {

    HelpActivity activity;

    HelpPageChangeListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        boolean last = position == activity.adapter.getCount() - 1;
        activity.nextButton.setText(last ? R.string.help_done : R.string.help_next);
        activity.skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // only the selected page matters
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // only the selected page matters
    }
}
