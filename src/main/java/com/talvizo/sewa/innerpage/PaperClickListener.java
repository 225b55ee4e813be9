/*
 * Sets the tapped paper as PractiseMenuActivity's subject and copies its objective flag; both are
 * set before openPractice runs, so it sees the chosen paper.
 */
package com.talvizo.sewa.innerpage;

import android.view.View;

import com.talvizo.sewa.model.SubjectItem;

/** A paper row of the practice menu: practises that paper. */
public class PaperClickListener implements View.OnClickListener {

	PractiseMenuActivity activity;
	SubjectItem paper;

	public PaperClickListener(PractiseMenuActivity activity, SubjectItem paper) {
		this.activity = activity;
		this.paper = paper;
	}

	@Override
	public void onClick(View v) {
		activity.subject = paper;
		activity.isObjective = paper.objective;
		activity.openPractice();
	}
}
