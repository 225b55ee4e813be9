/*
 * Starts CurrentAffairQuizActivity for the tapped row, passing the set's setId as "id" and its
 * title as "name". The row comes from the adapter by position, so the list's adapter must hold
 * TestModel items.
 */
package com.talvizo.sewa.innerpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvizo.sewa.model.TestModel;

/** Opens the tapped current-affair set in the quiz. */
class ItemClickListener implements AdapterView.OnItemClickListener
{
	CurrentAffairListActivity activity;

	ItemClickListener(CurrentAffairListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		TestModel test = (TestModel) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, CurrentAffairQuizActivity.class).putExtra("id", test.setId)
				.putExtra("name", test.title));
	}
}
