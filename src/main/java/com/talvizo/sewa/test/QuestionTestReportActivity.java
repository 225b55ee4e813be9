/*
 * Shows a question-by-question report of the test just taken in a ListView backed by a
 * ReportAdapter. The title and the tracked page come from MainApplication.currentTest, so it must
 * be set before this screen opens. The two format methods turn a stored choice number into a
 * lettered option.
 */
package com.talvizo.sewa.test;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.R;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.library.Logger;

public class QuestionTestReportActivity extends BaseActivity {

    /**
     * selectedAnswer holds "1" to "4", or is empty when unanswered. For example, "3" gives "[C] "
     * plus option3. The value also indexes the letter array, so only 1 to 4 are expected.
     */
    String formatSelectedAnswer(Question question) {
        if (question.selectedAnswer.isEmpty()) return "Not Answered !!!";

        String choice = "";
        String[] indexes = {"A", "B", "C", "D"};
        switch (Integer.valueOf(question.selectedAnswer)) {
            case 1:
                choice = question.option1;
                break;
            case 2:
                choice = question.option2;
                break;
            case 3:
                choice = question.option3;
                break;
            case 4:
                choice = question.option4;
                break;
        }
        return "[" + indexes[Integer.valueOf(question.selectedAnswer) - 1] + "] " + choice;
    }

    /**
     * Works like formatSelectedAnswer on the answer key. For example, "2" gives "[B] " plus
     * option2. An empty key gives an empty string instead of a "not answered" notice.
     */
    final String formatCorrectAnswer(Question question) {
        if (question.answer.isEmpty()) return "";
        String choice = "";
        String[] indexes = {"A", "B", "C", "D"};
        switch (Integer.valueOf(question.answer)) {
            case 1:
                choice = question.option1;
                break;
            case 2:
                choice = question.option2;
                break;
            case 3:
                choice = question.option3;
                break;
            case 4:
                choice = question.option4;
                break;
        }
        return "[" + indexes[Integer.valueOf(question.answer) - 1] + "] " + choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_simple);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ReportAdapter(this, this));
        // currentTest is read without a null check. It is set by ModelTestDetailActivity before
        // any test starts.
        setTitle(MainApplication.currentTest.title + " - Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Logger.trackPage(this, "/model-test-report/" + MainApplication.currentTest.title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
