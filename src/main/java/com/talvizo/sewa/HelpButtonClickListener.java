package com.talvizo.sewa;

import android.view.View;

/**
 * The tour's buttons: skip leaves the tour, next turns the page and, on the last page, goes on to
 * login.
 */
class HelpButtonClickListener implements View.OnClickListener {

    HelpActivity activity;

    HelpButtonClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_skip) {
            activity.navigateTo("SKIP");
        } else if (view.getId() == R.id.btn_next) {
            int current = activity.pager.getCurrentItem();
            if (current < activity.adapter.getCount() - 1)
                activity.pager.setCurrentItem(current + 1);
            else
                activity.navigateTo("LOGIN");
        }
    }
}
