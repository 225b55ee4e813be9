package com.talvizo.sewa;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * The main screen's drawer toggle: an open drawer shows the app's own title, a closed one the
 * title of the shown page again, and the options menu is rebuilt either way.
 */
class DrawerToggle extends ActionBarDrawerToggle {

	MainActivity owner;

	DrawerToggle(MainActivity owner, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
		super(activity, drawerLayout, openRes, closeRes);
		this.owner = owner;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		owner.getSupportActionBar().setTitle(owner.originalTitle);
		owner.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		owner.getSupportActionBar().setTitle(owner.currentTitle);
		owner.invalidateOptionsMenu();
	}
}
