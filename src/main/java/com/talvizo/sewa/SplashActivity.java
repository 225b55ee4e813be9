/*
 * Shows the splash layout with the app version and starts a LoadDataTask. startSplashTimer starts
 * a timer created with 2000 ms for both of its time arguments.
 */
package com.talvizo.sewa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talvizo.sewa.library.Logger;

public class SplashActivity extends Activity{
	
	private void loadData(){
		new LoadDataTask(SplashActivity.this).execute();
	}
	
	public void startSplashTimer(){
		
		SplashTimer timer = new SplashTimer(this, 2000L, 2000L);
		// start counting down time
		timer.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		// show version name
		TextView tvVersion = ((TextView)findViewById(R.id.tv_version));
		// Concatenating with "" turns the version into text, so a null value displays as "null".
		tvVersion.setText(""+Logger.getVersionName(this));

		// load data
		loadData();
	}

}
