/*
 * Shows the details of one model test and takes the user from a coin balance check to subscribing
 * and opening its questions. onCreate reads the TestModel from the intent, or from QuestionLoader
 * by id, stores it as MainApplication.currentTest, and fills the views. The start button and the
 * price label share one StartTestClickListener. startTest compares the price with the CoinWallet
 * balance and opens either the subscribe dialog or the insufficient balance dialog. subscribe
 * posts the request through SubscriptionApi with a SubscribeCallback. A RESULT_OK return with
 * request code 101 runs the balance check again.
 */
package com.talvizo.sewa.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.R;
import com.talvizo.sewa.account.CoinWallet;
import com.talvizo.sewa.account.SubscriptionApi;
import com.talvizo.sewa.model.TestModel;
import com.talvizo.sewa.data.LevelProvider;
import com.talvizo.sewa.data.QuestionLoader;
import com.talvizo.sewa.ui.ImageLoader;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.ui.MessageHelper;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ModelTestDetailActivity extends BaseActivity {

    TestModel test;
    ImageLoader imageLoader;
    SubscriptionApi subscriptionApi;

    Loader loader;
    Prefs prefs;

    /**
     * A price of 50 with a balance of 40 opens the insufficient balance dialog. A free test (price
     * 0) passes whenever the balance is zero or more.
     */
    final void startTest() {
        if (hasEnoughCoins()) showSubscribeDialog();
        else showInsufficientBalanceDialog();
    }

    /**
     * The posted name joins the level name and the test title with " >> ", the same form the
     * result screen sends as set_name. The price is sent as its decimal string.
     */
    final void subscribe(String packageName) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "subscriptions"));
        params.add(new BasicNameValuePair("type", "subscribe"));
        params.add(new BasicNameValuePair("mode", packageName));
        params.add(new BasicNameValuePair("set_id", test.setId));
        params.add(new BasicNameValuePair("name", new LevelProvider(getApplicationContext()).getLevelName(test.levelId) + " >> " + test.title));
        params.add(new BasicNameValuePair("price", String.valueOf(test.price)));

        // The loader is shown before the post so the screen is busy while the request runs.
        loader.show();
        subscriptionApi.post("subscribe", params, new SubscribeCallback(this));
    }

    /**
     * CLEAR_TOP removes the activities above an existing MainActivity, and the "login" extra names
     * the fragment it should open.
     */
    final void redirectToLogin() {
        AppUtils.showToast(getApplicationContext(), "User not logged in, Opening login page.");
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("fragment", "login")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    final void showSnackbar(String message) {
        MessageHelper.show(findViewById(R.id.global_layout), message);
    }


    /**
     * A balance equal to the price counts as enough.
     */
    private boolean hasEnoughCoins() {
        return test.price <= getCoinBalance();
    }

    /**
     * The OK button gets an OkClickListener. Cancel passes no listener, so it only closes the
     * dialog.
     */
    private void showInsufficientBalanceDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Insufficient Balance")
                .setMessage("You have " + getCoinBalance() + " Coins left. Please proceed for payment.")
                .setPositiveButton("OK", new OkClickListener(this))
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * QuestionsTestActivity reads this set id from the "setID" extra to load or fetch the
     * questions.
     */
    final void openQuestions() {
        startActivity(new Intent(getApplicationContext(), QuestionsTestActivity.class)
                .putExtra("setID", test.setId));
    }

    /**
     * A new CoinWallet is created on each call, so every dialog shows the balance read at that
     * moment.
     */
    private int getCoinBalance() {
        return new CoinWallet(this).getBalance();
    }

    /**
     * The message lists the current balance and the price, and shows "Free" when the price is 0.
     * Confirm goes to a ConfirmClickListener.
     */
    public void showSubscribeDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Subscribe to " + test.title)
                .setMessage("Available - " + getCoinBalance() + " Coins"
                        + "\nItem Price - " + (test.price == 0 ? "Free" : test.price + " Coins") + "\n\n" +
                        "Please tap \"Confirm\" to complete subscription.")
                .setPositiveButton("Confirm", new ConfirmClickListener(this))
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, for any request code, shows the cancelled message.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:       // returning from payment, check the balance again
                    startTest();
                    break;
            }
        } else MessageHelper.showError(findViewById(R.id.global_layout), "Payment cancelled by the user.");

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modeltest_detail);
        imageLoader = new ImageLoader(this);
        loader = new Loader(this);
        subscriptionApi = new SubscriptionApi(this);
        prefs = new Prefs(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A serialized TestModel in "model" takes priority. The "model_id" lookup runs only when
        // that extra is absent.
        test = (TestModel) getIntent().getSerializableExtra("model");
        if (test == null) {
            String setID = getIntent().getStringExtra("model_id");
            QuestionLoader database = new QuestionLoader(this);
            test = database.getModelTest(setID);
        }
        // The test is stored globally because the question, result and report screens read it from
        // MainApplication.currentTest rather than from an intent.
        MainApplication.currentTest = test;
        setTitle("Model Test - LokSewa Nepal");
        ((TextView) findViewById(R.id.quest_txt_sub)).setText(test.title);
        ((TextView) findViewById(R.id.quest_txt_level)).setText("Level :- " + new LevelProvider(this).getLevelName(test.levelId));
        ((TextView) findViewById(R.id.quest_txt_total)).setText("Total Questions :- " + test.totalQuestions);
        ((TextView) findViewById(R.id.quest_txt_fullmark)).setText("Full Marks :- " + test.fullMarks);
        ((TextView) findViewById(R.id.quest_txt_time)).setText("Total Time :- " + test.duration + " Minutes");
        ((TextView) findViewById(R.id.quest_txt_priceoption)).setText(test.price == 0 ? "Free" : test.price + " Coins");
        // The negative marking line is shown only for a deduction above zero. Otherwise its view
        // is removed from the layout.
        if (test.negativeMarks > 0)
            ((TextView) findViewById(R.id.quest_txt_negative_marking)).setText("* " + test.negativeMarks + " marks will be deducted for every wrong answer");
        else
            findViewById(R.id.quest_txt_negative_marking).setVisibility(View.GONE);
        // An empty description hides its view rather than showing a blank HTML block.
        if (!test.description.isEmpty())
            ((TextView) findViewById(R.id.quest_txt_description)).setText(Html.fromHtml(test.description));
        else
            findViewById(R.id.quest_txt_description).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_authorname)).setText(test.authorName);
        ((TextView) findViewById(R.id.txt_authorbio)).setText(Html.fromHtml(test.authorBio));

        ImageView authorImage = (ImageView) findViewById(R.id.img_author);
        imageLoader.load(test.authorImage, authorImage);
        // One listener instance serves both the button and the price text, so both taps behave the
        // same.
        StartTestClickListener listener = new StartTestClickListener(this);
        findViewById(R.id.start_test).setOnClickListener(listener);
        findViewById(R.id.quest_txt_priceoption).setOnClickListener(listener);

        // Only the button label depends on the subscription state here: "Start Test" when
        // SubscriptionApi reports the set as subscribed, otherwise "Subscribe".
        if (subscriptionApi.isSubscribed(test.setId))
            ((Button) findViewById(R.id.start_test)).setText("Start Test");
        else
            ((Button) findViewById(R.id.start_test)).setText("Subscribe");
        Logger.trackPage(this, "/model-test-detail/" + test.title);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
