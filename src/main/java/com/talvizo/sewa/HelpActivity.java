/*
 * Runs a paged help tour and then moves the user to the login or main screen. onCreate fills
 * activityMap, wires the pager to HelpPagerAdapter and the circle indicator, marks the tour as
 * taken in Prefs, and gives the next and skip buttons each their own HelpButtonClickListener.
 * navigateTo turns a target key into an Intent through activityMap, so it depends on onCreate
 * having run first.
 */
package com.talvizo.sewa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hereshem.viewpagerindicator.CirclePageIndicator;
import com.talvizo.sewa.library.Prefs;

import java.util.HashMap;

public class HelpActivity extends FragmentActivity {
    final void navigateTo(String targetName) {

        Intent navigateIntent;

        // "LOGIN" is the only key checked against the login state: for example, a logged-in user
        // who reaches the end of the tour lands on MainActivity instead of LoginActivity.
        if (targetName.equals("LOGIN")) {
            Prefs prefs = new Prefs(getApplicationContext());
            if (prefs.isLoggedIn()) {
                // directly take the user to the MainActivity
                // if user is already logged in to the app.
                navigateIntent = new Intent(HelpActivity.this, MainActivity.class);

            } else {
                // navigate to login screen
                // if user is NOT logged in to the app
                navigateIntent = new Intent(HelpActivity.this, (Class) activityMap.get(targetName));
            }
        } else {
            // navigate anyway to whatever target class it is
            navigateIntent = new Intent(HelpActivity.this, (Class) activityMap.get(targetName));
        }

        // The "from" extra tells the started activity that it was opened from this tour.
        navigateIntent.putExtra("from", "help");
        navigateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(navigateIntent);
        // Finishing here removes the tour from the back stack, and the slide animation is set
        // after startActivity and finish so that it replaces the default transition.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public View.OnClickListener createClickListener() {
        return new HelpButtonClickListener(this);
    }

    int[] helpImages = {
            R.drawable.help1,
            R.drawable.help2,
            R.drawable.help3,
            R.drawable.help4
    };

    HelpPagerAdapter adapter;
    ViewPager pager;
    TextView nextButton, skipButton;
    CirclePageIndicator pageControl;

    HashMap activityMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // The keys are the targets navigateTo accepts: "LOGIN" for the login screen and "SKIP" for
        // going straight to MainActivity.
        activityMap = new HashMap();
        activityMap.put("LOGIN", LoginActivity.class);
        activityMap.put("SKIP", MainActivity.class);

        adapter = new HelpPagerAdapter(this, getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        nextButton = (TextView) findViewById(R.id.btn_next);
        skipButton = (TextView) findViewById(R.id.btn_skip);

        pager.setAdapter(adapter);
        pageControl = (CirclePageIndicator) findViewById(R.id.indicator);
        pageControl.setViewPager(pager);
        // The page change listener is registered on the indicator, which has been bound to the
        // pager by the line above.
        pageControl.setOnPageChangeListener(new HelpPageChangeListener(this));

        // Indicating to the system that the user has taken the tour
        Prefs session = new Prefs(getApplicationContext());
        // The flag is set as soon as the tour opens, so it is stored even if the user leaves
        // before the last page.
        session.setBoolean("_tour", true);

        nextButton.setOnClickListener(createClickListener());
        skipButton.setOnClickListener(createClickListener());

    }
}
