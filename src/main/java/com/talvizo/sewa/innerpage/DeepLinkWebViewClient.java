/*
 * Only passes DeepLinkActivity to WebPageClient and inherits its behaviour unchanged.
 */
package com.talvizo.sewa.innerpage;

/** The link page's WebView client: the same as the web page's. */
class DeepLinkWebViewClient extends WebPageClient {

	DeepLinkWebViewClient(DeepLinkActivity activity) {
		super(activity);
	}
}
