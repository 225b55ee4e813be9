package com.talvizo.sewa.innerpage;

/**
 * The link page's WebView client: the same as the web page's.
 */
public class DeepLinkWebViewClient extends WebPageClient {

	public DeepLinkWebViewClient(DeepLinkActivity activity) {
		super(activity);
	}
}
