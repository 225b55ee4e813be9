/*
 * Opens the detail screen for the tapped row, passing its TestModel as the serialized "model"
 * extra.
 */
package com.talvizo.sewa.test;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvizo.sewa.model.TestModel;

/** Opens the tapped model test's details. */
public class ModelTestItemClickListener implements AdapterView.OnItemClickListener {

    ModelTestListActivity activity;

    public ModelTestItemClickListener(ModelTestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.models directly, so that list must hold the same items in
        // the same order as the adapter.
        activity.startActivity(new Intent(activity, ModelTestDetailActivity.class).putExtra("model", (TestModel) activity.models.get(position)));
    }
}
