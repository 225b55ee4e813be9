package com.talvizo.sewa.innerpage;

import android.view.View;

/**
 * Consumes long clicks on the link page so its text cannot be selected and copied.
 */
public class DeepLinkLongClickListener implements View.OnLongClickListener {

	public DeepLinkLongClickListener(DeepLinkActivity activity) {
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
