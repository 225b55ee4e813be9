/*
 * Binds each model test to a list row. The parent adapter inflates or reuses the row, then the
 * title, price, question count, duration and subscription status are filled in. Subscription state
 * is read from the list activity's subscriptionApi on every bind.
 */
package com.talvizo.sewa.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.TestModel;

import java.util.List;

/** One row per model test. */
public class ModelTestAdapter extends ArrayAdapter<TestModel> {

    ModelTestListActivity activity;

    public ModelTestAdapter(ModelTestListActivity activity, Context context, int resource, List items) {
        // The parent fills R.id.txt_title with the item's toString, and getView then overwrites it
        // with the title.
        super(context, resource, R.id.txt_title, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // For example, a test with price 50, 100 questions and 60 minutes shows "50 Coins | 100
        // Questions | 60 Minutes", while price 0 shows "Free" in front.
        TestModel test = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(test.title);
        ((TextView) convertView.findViewById(R.id.txt_detail)).setText((test.price == 0 ? "Free" : test.price + " Coins")
                + " | " + test.totalQuestions + " Questions | " + test.duration + " Minutes");
        ((TextView) convertView.findViewById(R.id.txt_status)).setText(activity.subscriptionApi.isSubscribed(test.setId) ? "Subscribed" : "");
        return convertView;
    }
}
