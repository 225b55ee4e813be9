/*
 * Shows the user's profile in a ViewPager with four tabs, whose titles are in tabTitles and whose
 * pages come from ProfilePagerAdapter. When online, onCreate posts a "me" request, handled by
 * ProfileResponseHandler with the same Prefs. The progress bar is visible only while no cached
 * "me" value exists. loadData reloads the coin wallet, subscriptions and analytics, and creates a
 * ProfileSync with a SyncHandler. The refresh menu item uploads pending analytics records, then
 * starts a RefreshTimer.
 */
package com.talvizo.sewa.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.hereshem.viewpagerindicator.TabPageIndicator;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.datamanager.ProfileSync;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {
    ViewPager viewPager;
    ProfilePagerAdapter pagerAdapter;
    static String[] tabTitles = {"Profile", "Subscriptions", "Analytics", "Transactions"};
    ProgressBar progressBar;
    Loader loader;

    /**
     * Creates a new Loader on every call and replaces the field, so the loader shown is always the
     * latest one. The ProfileSync instance is created and not stored.
     */
    final void loadData() {
        loader = new Loader(this);
        loader.show();
        new CoinWallet(this).reload();
        new SubscriptionApi(this).reload();
        new AnalyticsClient(this).reload();
        new ProfileSync(getApplicationContext(), new SyncHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Profile - LokSewa Nepal");

        progressBar = (ProgressBar) findViewById(R.id.prgBar);
        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(viewPager);

        mIndicator.setOnPageChangeListener(new TabChangeListener(this));

        if (AppUtils.isOnline(getApplicationContext())) {
            List<NameValuePair> data = new ArrayList<>();
            data.add(new BasicNameValuePair("action", "me"));
            Prefs prefs = new Prefs(getApplicationContext());
            // The progress bar shows only on a first load, when no "me" value is cached. A cached
            // profile is left on screen with no spinner while the request runs.
            progressBar.setVisibility(TextUtils.isEmpty(prefs.getString("me")) ? View.VISIBLE : View.GONE);
            new ApiClient(getApplicationContext()).post("profile", data, new ProfileResponseHandler(this, prefs));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                if (AppUtils.isOnline(this)) {
                    // Each pending record becomes one "sync" post, with every JSON key sent as a
                    // form field. For example, {"a":"1","b":"2"} becomes a=1 and b=2. No handler
                    // is passed, so nothing here waits for the responses.
                    JSONArray records = new AnalyticsClient(this).getPendingRecords();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject jsonObject = records.optJSONObject(i);
                        List<NameValuePair> data = new ArrayList<>();
                        for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                            String name = it.next();
                            data.add(new BasicNameValuePair(name, jsonObject.optString(name)));
                        }
                        new ApiClient(this).post("sync", data, null);
                    }
                    // The timer starts after all sync posts have been handed to ApiClient. When
                    // offline, only a toast appears and nothing is posted.
                    new RefreshTimer(this, 1000L, 2000L).start();
                } else {
                    AppUtils.showToast(this, "No internet connection");
                }
                break;
            default:
                break;
        }
        // Every menu item, including refresh, still passes to the base class, which handles items
        // such as Home/Up.
        return super.onOptionsItemSelected(item);
    }
}
