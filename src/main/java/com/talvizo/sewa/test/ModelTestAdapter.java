package com.talvizo.sewa.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.TestModel;

import java.util.List;

/**
 * One row per model test of the subject: the title, the price (or "Free") with the number of
 * questions and minutes, and "Subscribed" for the sets the user has subscribed to.
 */
public class ModelTestAdapter extends ArrayAdapter<TestModel> {

    ModelTestListActivity activity;
    int resource;

    public ModelTestAdapter(ModelTestListActivity activity, Context context, int resource, List items) {
        super(context, resource, items);
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TestModel test = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(test.title);
        ((TextView) convertView.findViewById(R.id.txt_detail)).setText((test.price == 0 ? "Free" : test.price + " Coins")
                + " | " + test.totalQuestions + " Questions | " + test.duration + " Minutes");
        ((TextView) convertView.findViewById(R.id.txt_status)).setText(activity.subscriptionApi.isSubscribed(test.setId) ? "Subscribed" : "");
        return convertView;
    }
}
