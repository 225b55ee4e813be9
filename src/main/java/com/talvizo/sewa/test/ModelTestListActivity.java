/*
 * Lists the model tests of one subject, loaded from local QuestionLoader data, in a ListView with
 * a ModelTestAdapter. The subject comes from intent extras or, for an app link, from its query
 * parameters. When it comes from a widget or an app link, finishing reopens MainActivity. The
 * refresh menu clears the stored model tests, marks a sync as required and leaves the screen.
 */
package com.talvizo.sewa.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.account.SubscriptionApi;
import com.talvizo.sewa.data.QuestionLoader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;

import java.util.List;

public class ModelTestListActivity extends BaseActivity {

    /**
     * Either both come from the extras or both come from the app link query, never a mix of the
     * two.
     */
    String subjectId, subjectName;
    List models;
    ArrayAdapter adapter;
    ListView listView;
    QuestionLoader database;
    SubscriptionApi subscriptionApi;
    /**
     * When true, finish reopens MainActivity. It is set by the "widget" extra or by an app link.
     */
    boolean fromWidget = false;

    @Override
    public void finish() {
        // MainActivity is started after finishing so that leaving a screen opened from outside the
        // app lands on the home screen rather than closing the app.
        super.finish();
        if (fromWidget)
            startActivity(new Intent(getApplicationContext(), MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_simple);

        database = new QuestionLoader(this);
        subscriptionApi = new SubscriptionApi(this);
        subjectId = getIntent().getStringExtra("subid");
        subjectName = getIntent().getStringExtra("subname");
        // Comparing from the literal side gives false, not a failure, when the "from" extra is
        // missing.
        fromWidget = "widget".equals(getIntent().getStringExtra("from"));
        Uri deepLink = getIntent().getData();
        // An app link overrides the extras and counts as an outside launch, so leaving this screen
        // also opens MainActivity.
        if (Logger.isAppLink(deepLink)) {
            subjectId = deepLink.getQueryParameter("subid");
            subjectName = deepLink.getQueryParameter("subname");
            fromWidget = true;
        }

        // Without a subject id, the screen closes before any view is set up, and the finish
        // override still applies.
        if (subjectId == null) finish();
        else {
            models = database.getModelTests(subjectId);
            adapter = new ModelTestAdapter(this, getApplicationContext(),
                    R.layout.row_item_model_test, models);
            listView = (ListView) findViewById(R.id.listView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ModelTestItemClickListener(this));

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // With no subject name the title is just "Model Test ". The tracked page path then
            // uses the text "null".
            setTitle("Model Test "
                    + (subjectName != null ? " - " + subjectName : ""));
            Logger.trackPage(this, "/model-test/" + subjectName);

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
                if (AppUtils.isOnline(getApplicationContext())) {
                    // Clearing the stored tests and setting the sync flag leaves the list stale,
                    // so the screen is closed rather than reloaded. onBackPressed goes through
                    // finish, which reopens MainActivity for outside launches.
                    new QuestionLoader(ModelTestListActivity.this).clearModelTests();
                    AppUtils.setSyncRequired(ModelTestListActivity.this, true);
                    AppUtils.showMessage(ModelTestListActivity.this, "Updating modal test data. Please check back after syncing.");
                    onBackPressed();
                } else
                    AppUtils.showToast(getApplicationContext(), "No internet connection");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
