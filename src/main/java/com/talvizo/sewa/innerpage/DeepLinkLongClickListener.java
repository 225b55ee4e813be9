/*
 * Only passes DeepLinkActivity to WebPageLongClickListener and inherits all of its behaviour.
 */
package com.talvizo.sewa.innerpage;

/** Consumes long clicks on the link page. */
class DeepLinkLongClickListener extends WebPageLongClickListener {

	DeepLinkLongClickListener(DeepLinkActivity activity) {
		super(activity);
	}
}
