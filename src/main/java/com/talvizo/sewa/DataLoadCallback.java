package com.talvizo.sewa;

import com.talvizo.sewa.fragments.HomeFragment;

/**
 * Told by the data manager when the app settings are loaded: Home, when it is shown, is shown once
 * more so it reads the new settings and counts.
 */
public class DataLoadCallback {

	MainActivity owner;

	DataLoadCallback(MainActivity owner) {
		this.owner = owner;
	}

	/** @param loaded false when the API did not answer and the stored settings stayed */
	public void onDataLoaded(boolean loaded) {
		// refresh once per screen, and only while it is in use
		if (!loaded || owner.restartRequested || owner.isFinishing())
			return;
		owner.restartRequested = true;
		if (owner.isHomeShown)
			owner.showFragment(new HomeFragment());
	}
}
