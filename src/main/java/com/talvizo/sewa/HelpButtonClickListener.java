/*
 * Handles both tour buttons with one listener, telling them apart by view id and reading the pager
 * position at each click.
 */
package com.talvizo.sewa;

import android.view.View;

/**
 * Skip leaves the tour; next turns the page, after the last one to login.
 */
class HelpButtonClickListener implements View.OnClickListener {

    HelpActivity activity;

    HelpButtonClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int current = activity.pager.getCurrentItem();
        // With 3 pages, a next click on position 0 or 1 moves on, while on position 2 it leaves
        // for login.
        if (view.getId() == R.id.btn_skip)
            activity.navigateTo("SKIP");
        else if (current < activity.adapter.getCount() - 1)
            activity.pager.setCurrentItem(current + 1);
        else
            activity.navigateTo("LOGIN");
    }
}
