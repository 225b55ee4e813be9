/*
 * Swaps the action-bar title between MainActivity's originalTitle and currentTitle as the drawer
 * opens and closes. Both fields are read from the owner at the moment of each event, so the owner
 * must keep currentTitle up to date when the page changes.
 */
package com.talvizo.sewa;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Drawer toggle: an open drawer shows the app's title, a closed one the page's title.
 */
class DrawerToggle extends ActionBarDrawerToggle {

	MainActivity owner;

	DrawerToggle(MainActivity owner, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
		super(activity, drawerLayout, openRes, closeRes);
		this.owner = owner;
	}

	private void showTitle(CharSequence title) {
		owner.getSupportActionBar().setTitle(title);
		// Asks the platform to rebuild the options menu after every open and close.
		owner.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		showTitle(owner.originalTitle);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		showTitle(owner.currentTitle);
	}
}
