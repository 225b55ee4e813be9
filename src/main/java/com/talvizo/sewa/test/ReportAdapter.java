package com.talvizo.sewa.test;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.R;
import com.talvizo.sewa.model.Question;

/**
 * The report's rows: each question of the finished test with the chosen answer (green when
 * right, red when wrong, grey when not answered) and the correct one.
 */
public class ReportAdapter extends BaseAdapter {

    Context context;
    QuestionTestReportActivity activity;

    public ReportAdapter(Context context, QuestionTestReportActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return MainApplication.userSession.questions.size();
    }

    @Override
    public Object getItem(int position) {
        return MainApplication.userSession.questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item_test_report, parent, false);
        Question question = (Question) getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_question)).setText(Html.fromHtml((position + 1) + ". " + question.question));

        TextView selected = (TextView) convertView.findViewById(R.id.txt_your_answer);
        selected.setText("Your answer: " + activity.formatSelectedAnswer(question));
        int color = question.selectedAnswer.isEmpty() ? R.color.modeltest_none
                : question.selectedAnswer.equals(question.answer) ? R.color.modeltest_correct : R.color.modeltest_wrong;
        selected.setTextColor(context.getResources().getColor(color));
        ((TextView) convertView.findViewById(R.id.txt_correct_answer)).setText("Correct answer: " + activity.formatCorrectAnswer(question));
        return convertView;
    }
}
