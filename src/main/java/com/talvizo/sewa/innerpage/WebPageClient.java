/*
 * Decides where each link tapped in a WebView goes. http and https pages load in the same view,
 * and any other scheme goes to the system as a view intent, with a toast when no app accepts it.
 */
package com.talvizo.sewa.innerpage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvizo.sewa.library.AppUtils;

/** Keeps web links in the WebView; other links (mail, phone...) go to the app that handles them. */
class WebPageClient extends WebViewClient {

	Activity activity;

	WebPageClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The scheme is compared without regard to case. A url without a scheme gives null here,
		// and that falls to the intent branch.
		String scheme = Uri.parse(url).getScheme();
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			view.loadUrl(url);
		} else {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				AppUtils.showToast(activity, "No application can open this link");
			}
		}
		// Always true, because every url is already handled above and the WebView must not load it
		// again by itself.
		return true;
	}
}
