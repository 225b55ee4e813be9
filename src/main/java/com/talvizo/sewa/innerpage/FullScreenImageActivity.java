/*
 * Shows the image at the "path" extra full screen in a zoomable view filled by ImageLoader. Clicks
 * on imageView1 go to FullScreenClickListener, and the page is logged under the "title" extra.
 */
package com.talvizo.sewa.innerpage;

import android.app.Activity;
import android.os.Bundle;

import com.talvizo.sewa.R;
import com.talvizo.sewa.ui.ImageLoader;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.TouchImageView;

public class FullScreenImageActivity extends Activity {

	String path;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_fullscreen_zoomable);

		path = getIntent().getStringExtra("path");
		title = getIntent().getStringExtra("title");

		TouchImageView imgView = (TouchImageView) findViewById(R.id.image_zoomable);
		ImageLoader imgLoader = new ImageLoader(getApplicationContext());
		imgLoader.load(path, imgView);

		findViewById(R.id.imageView1).setOnClickListener(
				new FullScreenClickListener(this));

		Logger.trackPage(this, "/fullscreen/" + title);
	}
}
