/*
 * Keeps the tour buttons in step with the selected page, reading the page count from the
 * activity's adapter at each change.
 */
package com.talvizo.sewa;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * On the tour's last page the next button reads "Done" and skip is hidden.
 */
class HelpPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    HelpActivity activity;

    HelpPageChangeListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        boolean last = position == activity.adapter.getCount() - 1;
        activity.nextButton.setText(last ? "Done" : "Next");
        // INVISIBLE rather than GONE keeps the skip button's space in the layout.
        activity.skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }
}
