/*
 * Redraws Home once, after the settings load succeeds. restartRequested is set even when Home is
 * hidden, so any later report does nothing, and a finishing screen is left alone.
 */
package com.talvizo.sewa;

import com.talvizo.sewa.fragments.HomeFragment;

/**
 * Once the app settings are loaded, a shown Home is shown again to read them.
 */
public class DataLoadCallback {

	MainActivity owner;

	DataLoadCallback(MainActivity owner) {
		this.owner = owner;
	}

	public void onDataLoaded(boolean loaded) {
		if (!loaded || owner.restartRequested || owner.isFinishing())
			return;
		owner.restartRequested = true;
		if (owner.isHomeShown)
			owner.showFragment(new HomeFragment());
	}
}
