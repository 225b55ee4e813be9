/*
 * Records an answer tapped in a WebView's JavaScript against the current question of the global
 * question set, then starts a SelectDebounceTimer.
 */
package com.talvizo.sewa.test;

import android.webkit.JavascriptInterface;

import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.datamanager.ApiCallback;

public class JsInterface {
    ApiCallback callback;
    public JsInterface(ApiCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void selectItem(String index, boolean selected) {
        Question question = (Question) MainApplication.questionSet.questions.get(MainApplication.questionSet.currentIndex);
        // A toggle: an empty answer takes the index and answeredCount goes up by one, the same
        // index again clears it and the count goes down by one, and a different index replaces it
        // with no count change.
        if (question.selectedAnswer.isEmpty()) {
            question.selectedAnswer = index;
            MainApplication.questionSet.answeredCount += 1;
        } else if (question.selectedAnswer.equals(index)) {
            question.selectedAnswer = "";
            MainApplication.questionSet.answeredCount -= 1;
        } else
            question.selectedAnswer = index;

        new SelectDebounceTimer(this, 500, 500).start();
    }
}
