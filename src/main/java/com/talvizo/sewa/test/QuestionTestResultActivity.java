/*
 * Shows the score of a finished test and saves the result for analytics. onCreate reads
 * MainApplication.currentTest, the answered count and correct count from
 * MainApplication.questionSet, and MainApplication.timeLeft. From these it computes the score, the
 * wrong count and the time taken, then fills the views. The same figures are posted through
 * AnalyticsClient when online, or stored as a JSON object with saveOffline when offline. Done
 * closes the screen, and the report button opens QuestionTestReportActivity.
 */
package com.talvizo.sewa.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.R;
import com.talvizo.sewa.account.AnalyticsClient;
import com.talvizo.sewa.model.TestModel;
import com.talvizo.sewa.data.LevelProvider;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuestionTestResultActivity extends BaseActivity implements View.OnClickListener {

    AnalyticsClient analytics;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                finish();
                break;
            case R.id.btn_viewreport:
                startActivity(new Intent(this, QuestionTestReportActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.page_test_question_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        analytics = new AnalyticsClient(this);
        TestModel test = MainApplication.currentTest;
        // The unattempted count is the total minus the answered count.
        int answeredCount = MainApplication.questionSet.answeredCount;
        // Every answered question that is not correct counts as wrong. Unanswered questions
        // neither add nor deduct marks.
        int correct = MainApplication.questionSet.getCorrectCount();
        int incorrect = answeredCount - correct;
        // Each correct answer earns fullMarks / totalQuestions, and each wrong one loses
        // negativeMarks. For example, 100 marks over 50 questions with 0.5 negative, 40 answered
        // and 30 correct: 30 × 2 − 10 × 0.5 = 55.00.
        double score = correct * ((double) test.fullMarks / test.totalQuestions) - (answeredCount - correct) * test.negativeMarks;
        // Elapsed milliseconds equal the full duration minus MainApplication.timeLeft. For
        // example, a 30-minute test is 1,800,000 ms.
        long timeTaken = Long.valueOf(MainApplication.currentTest.duration) * 60 * 1000 - MainApplication.timeLeft;
        ((TextView) findViewById(R.id.txt_highscore)).setText(String.format("%.2f", score));
        ((TextView) findViewById(R.id.txt_correct)).setText(correct + "");
        ((TextView) findViewById(R.id.txt_wrong)).setText(incorrect + "");
        ((TextView) findViewById(R.id.txt_answered)).setText(answeredCount + "");
        ((TextView) findViewById(R.id.txt_unattempted)).setText((test.totalQuestions - answeredCount) + "");
        ((TextView) findViewById(R.id.txt_time)).setText(AppUtils.formatTime(timeTaken));
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_viewreport).setOnClickListener(this);

        setTitle(test.title + " - Result");
        Logger.trackPage(this, "/model-test-result/" + MainApplication.currentTest.title);

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "analytics"));
        params.add(new BasicNameValuePair("type", "save"));
        params.add(new BasicNameValuePair("set_id", test.setId));
        params.add(new BasicNameValuePair("set_name", new LevelProvider(getApplicationContext()).getLevelName(test.levelId) + " >> " + test.title));
        // The score is sent with the same two-decimal text that is shown on screen.
        params.add(new BasicNameValuePair("score", String.format("%.2f", score)));
        params.add(new BasicNameValuePair("total_marks", test.fullMarks + ""));
        params.add(new BasicNameValuePair("total_questions", test.totalQuestions + ""));
        params.add(new BasicNameValuePair("total_time", test.duration + ""));
        // Time taken is sent in whole seconds, while total_time is the duration in minutes.
        params.add(new BasicNameValuePair("time_taken", (timeTaken / 1000) + ""));
        params.add(new BasicNameValuePair("correct_answer", correct + ""));
        params.add(new BasicNameValuePair("wrong_answer", incorrect + ""));
        // The creation time is a Unix timestamp in seconds, taken when this screen opens.
        params.add(new BasicNameValuePair("created", (System.currentTimeMillis() / 1000) + ""));

        // The result is saved once each time onCreate runs, so recreating this activity saves it
        // again.
        if (AppUtils.isOnline(this))
            analytics.post("analytic", params, new AnalyticsCallback(this));

        else {
            // The offline record holds an "id" of 0 plus every posted pair as a string. If a put
            // throws, the error is printed and the partly filled object is still saved.
            JSONObject data = new JSONObject();
            try {
                data.put("id", 0);
                for (BasicNameValuePair pair : params) data.put(pair.getName(), pair.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            analytics.saveOffline(data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
