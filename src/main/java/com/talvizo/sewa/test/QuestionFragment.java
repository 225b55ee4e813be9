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

/**
 * The running test's page: shows the session's current question with its four options in a
 * WebView (a tap calls JsInterface "Android" with the option "1".."4"), moves between the
 * questions and submits the test after a confirmation. JsInterface's timer calls back here to
 * redraw the chosen option.
 */
public class QuestionFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener, ApiCallback {

    WebView webView;
    TextView progressView;
    Button previousButton, nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_question, container, false);
        progressView = (TextView) view.findViewById(R.id.txt_progress);
        webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(this), "Android");
        previousButton = (Button) view.findViewById(R.id.btn_previous);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        view.findViewById(R.id.btn_submit_test).setOnClickListener(this);
        showQuestion();
        return view;
    }

    void showQuestion() {
        QuestionSet session = MainApplication.userSession;
        int total = session.questions.size();
        previousButton.setEnabled(session.currentIndex > 0);
        nextButton.setEnabled(session.currentIndex < total - 1);
        if (total == 0) {
            progressView.setText("No questions");
            webView.loadDataWithBaseURL(null, "<html><body><p>The questions could not be loaded. Please try again later.</p></body></html>",
                    "text/html", "UTF-8", null);
            return;
        }
        progressView.setText("Question " + (session.currentIndex + 1) + " of " + total + "  |  Answered " + session.answeredCount);
        Question question = (Question) session.questions.get(session.currentIndex);
        webView.loadDataWithBaseURL(null, buildPage(question, session.currentIndex + 1), "text/html", "UTF-8", null);
    }

    /**
     * The question and its options; the chosen option is highlighted, and tapping one passes its
     * number and whether it was the chosen one.
     */
    String buildPage(Question question, int number) {
        String[] options = {question.option1, question.option2, question.option3, question.option4};
        String[] letters = {"A", "B", "C", "D"};
        StringBuilder page = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>"
                + "body{font-family:sans-serif;color:#212121;margin:12px}"
                + ".option{background:#EEEEEE;border:2px solid #EEEEEE;border-radius:4px;padding:12px;margin:8px 0}"
                + ".selected{background:#BBDEFB;border-color:#1565C0}"
                + "</style></head><body>");
        page.append("<p><b>").append(number).append(".</b> ").append(question.question).append("</p>");
        for (int i = 0; i < options.length; i++) {
            String index = String.valueOf(i + 1);
            boolean selected = index.equals(question.selectedAnswer);
            page.append("<div class=\"option").append(selected ? " selected" : "")
                    .append("\" onclick=\"Android.selectItem('").append(index).append("', ").append(selected).append(")\">")
                    .append(letters[i]).append(". ").append(options[i]).append("</div>");
        }
        return page.append("</body></html>").toString();
    }

    @Override
    public void onClick(View v) {
        QuestionSet session = MainApplication.userSession;
        switch (v.getId()) {
            case R.id.btn_previous:
                if (session.currentIndex > 0) {
                    session.currentIndex--;
                    showQuestion();
                }
                break;
            case R.id.btn_next:
                if (session.currentIndex < session.questions.size() - 1) {
                    session.currentIndex++;
                    showQuestion();
                }
                break;
            case R.id.btn_submit_test:
                new AlertDialog.Builder(getActivity())
                        .setTitle("Submit test?")
                        .setMessage("You have answered " + session.answeredCount + " of " + session.questions.size() + " questions. Submit now?")
                        .setPositiveButton("Submit", this)
                        .setNegativeButton("Cancel", null)
                        .create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Submit confirmed: the clock stops at the time left, and the result replaces the test.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        QuestionsTestActivity activity = (QuestionsTestActivity) getActivity();
        if (activity == null) return;
        if (activity.timer != null) activity.timer.cancel();
        activity.startActivity(new Intent(activity, QuestionTestResultActivity.class));
        activity.finish();
    }

    /**
     * Called by SelectDebounceTimer after an option was tapped.
     */
    @Override
    public void onResponse(String tag, String response) {
        if (isAdded() && webView != null) showQuestion();
    }
}
