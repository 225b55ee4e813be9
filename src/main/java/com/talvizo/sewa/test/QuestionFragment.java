/*
 * Draws the current question of the shared MainApplication.questionSet as HTML in a WebView, with
 * previous, next and submit buttons that move currentIndex or confirm submission. An option tap
 * runs JavaScript that calls JsInterface, which gets this fragment as its callback. The redraw
 * comes back later through onResponse, delivered on the UI thread by SelectDebounceTimer.
 * Confirming submit cancels the host activity's timer and swaps the test for the result screen, so
 * the host must be a QuestionsTestActivity.
 */
package com.talvizo.sewa.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.model.QuestionSet;

/** The running test's page: the current question and its options (taps go to JsInterface). */
public class QuestionFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener, ApiCallback {

    /**
     * Set in onCreateView; showQuestion touches all of these views, so it may run only after the
     * view exists.
     */
    WebView webView;
    TextView progressView;
    Button previousButton, nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_question, container, false);
        progressView = (TextView) view.findViewById(R.id.txt_progress);
        webView = (WebView) view.findViewById(R.id.webView);
        // JavaScript must be on for the option blocks' onclick handlers to reach the "Android"
        // object added on the next line.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(this), "Android");
        previousButton = (Button) view.findViewById(R.id.btn_previous);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        view.findViewById(R.id.btn_submit_test).setOnClickListener(this);
        // The first question is drawn before the view is returned, so the buttons already match
        // currentIndex when the page appears.
        showQuestion();
        return view;
    }

    void showQuestion() {
        QuestionSet session = MainApplication.questionSet;
        int total = session.questions.size();
        // The buttons are set before the empty check: with no questions and currentIndex 0, both
        // end up disabled, because 0 > 0 and 0 < -1 are both false.
        previousButton.setEnabled(session.currentIndex > 0);
        nextButton.setEnabled(session.currentIndex < total - 1);
        if (total == 0) {
            progressView.setText("No questions");
            webView.loadData("The questions could not be loaded. Please try again later.", "text/html", "UTF-8");
            return;
        }
        // For example, currentIndex 2 of 10 questions with 4 answered reads "Question 3 of 10  |
        // Answered 4".
        progressView.setText("Question " + (session.currentIndex + 1) + " of " + total + "  |  Answered " + session.answeredCount);
        // currentIndex must lie between 0 and total - 1; the enabled state of the page buttons
        // keeps it there.
        Question question = (Question) session.questions.get(session.currentIndex);
        String[] options = {question.option1, question.option2, question.option3, question.option4};
        StringBuilder page = new StringBuilder("<meta name=\"viewport\" content=\"width=device-width\"><style>"
                + "div{background:#EEE;padding:12px;margin:8px 0}.selected{background:#BBDEFB}</style><p>")
                .append(session.currentIndex + 1).append(". ").append(question.question).append("</p>");
        // the chosen option is highlighted; a tap passes its number and whether it was the chosen one
        for (int i = 0; i < options.length; i++) {
            // Options are numbered "1" to "4" as strings and lettered A to D; selectedAnswer is
            // compared with that string, so the second option counts as chosen when it holds "2".
            String index = String.valueOf(i + 1);
            boolean selected = index.equals(question.selectedAnswer);
            // For example, a tap on the second option when it is not the chosen one calls
            // Android.selectItem('2', false).
            page.append("<div class=\"").append(selected ? "selected" : "").append("\" onclick=\"Android.selectItem('")
                    .append(index).append("', ").append(selected).append(")\">").append((char) ('A' + i)).append(". ").append(options[i]).append("</div>");
        }
        webView.loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        // Both page buttons change currentIndex on the shared session and fall through to a
        // redraw; the submit button returns early and redraws nothing until the dialog is
        // answered.
        QuestionSet session = MainApplication.questionSet;
        // previous and next are disabled at the ends
        if (v.getId() == R.id.btn_previous)
            session.currentIndex--;
        else if (v.getId() == R.id.btn_next)
            session.currentIndex++;
        else {
            // The positive button calls back into this fragment's dialog onClick; Cancel has no
            // listener and only closes the dialog.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Submit test?")
                    .setMessage("You have answered " + session.answeredCount + " of " + session.questions.size() + " questions. Submit now?")
                    .setPositiveButton("Submit", this)
                    .setNegativeButton("Cancel", null)
                    .create().show();
            return;
        }
        showQuestion();
    }

    /** Submit confirmed: the clock stops at the time left, and the result replaces the test. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        QuestionsTestActivity activity = (QuestionsTestActivity) getActivity();
        // The clock is cancelled first so that TestCountDownTimer.onFinish cannot open the result
        // screen a second time.
        activity.timer.cancel();
        activity.startActivity(new Intent(activity, QuestionTestResultActivity.class));
        // Finishing removes the test from the back stack, so BACK on the result screen does not
        // return to the questions.
        activity.finish();
    }

    /** Called by SelectDebounceTimer after an option was tapped. */
    @Override
    public void onResponse(String tag, String response) {
        // The delayed redraw can arrive after the fragment has left its activity; in that case it
        // is skipped.
        if (isAdded())
            showQuestion();
    }
}
