/*
 * Gives every screen that extends it two ways to show a short message and shared handling of the
 * action-bar up button and the main_home home item. Any other item falls through to the platform's
 * handling.
 */
package com.talvizo.sewa;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.talvizo.sewa.ui.MessageHelper;

/**
 * Common parent of the app's screens: the action bar's up button goes back and the home item of
 * main_home opens the main screen.
 */
public class BaseActivity extends AppCompatActivity {

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The current layout must hold a view with id global_layout, because MessageHelper gets
     * whatever findViewById returns for that id.
     */
    protected void showMessage(String message) {
        MessageHelper.show(findViewById(R.id.global_layout), message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_home:
                // CLEAR_TOP brings back a main screen already in the task and removes the screens
                // above it, and finish closes this screen as well.
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
