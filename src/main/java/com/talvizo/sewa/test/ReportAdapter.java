/*
 * Binds each question of the shared MainApplication.questionSet to a report row and colours the
 * chosen answer by whether it matches the correct one. The answer texts come from
 * QuestionTestReportActivity's format methods.
 */
package com.talvizo.sewa.test;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.R;
import com.talvizo.sewa.model.Question;

/** The report's rows: each question with the chosen and the correct answer. */
public class ReportAdapter extends ArrayAdapter<Question> {

    QuestionTestReportActivity activity;

    public ReportAdapter(Context context, QuestionTestReportActivity activity) {
        // Rows use row_item_test_report, and txt_question is the text view that ArrayAdapter fills
        // by default.
        super(context, R.layout.row_item_test_report, R.id.txt_question, MainApplication.questionSet.questions);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and sets txt_question from the item; the next
        // line overwrites that text with the numbered, HTML-formatted question.
        convertView = super.getView(position, convertView, parent);
        Question question = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_question)).setText(Html.fromHtml((position + 1) + ". " + question.question));
        TextView selected = (TextView) convertView.findViewById(R.id.txt_your_answer);
        selected.setText("Your answer: " + activity.formatSelectedAnswer(question));
        // The answer is grey when selectedAnswer is empty, green when it equals answer, and red
        // otherwise; selectedAnswer must not be null.
        selected.setTextColor(question.selectedAnswer.isEmpty() ? Color.GRAY
                : question.selectedAnswer.equals(question.answer) ? Color.rgb(46, 125, 50) : Color.RED);
        ((TextView) convertView.findViewById(R.id.txt_correct_answer)).setText("Correct answer: " + activity.formatCorrectAnswer(question));
        return convertView;
    }
}
