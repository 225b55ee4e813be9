package com.talvizo.sewa.innerpage;

import android.view.View;

/**
 * Consumes long clicks on the web page so its text cannot be selected and copied.
 */
public class WebPageLongClickListener implements View.OnLongClickListener {

	public WebPageLongClickListener(WebViewActivity activity) {
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
