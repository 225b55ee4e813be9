/*
 * Hosts the main screen: a navigation drawer whose rows either swap the fragment in the content
 * frame or start other screens, plus a banner ad and an options menu. The drawer is rebuilt from
 * the saved login state on every resume and after logout. Clicks are matched by list position and
 * passed through selectDrawerItem, which maps each row to its item id. onCreate shows the page the
 * launching intent asks for, on top of a default home fragment. Back presses reach finish, which
 * closes the drawer, returns to home, or asks for a second press before the activity really
 * finishes.
 */
package com.talvizo.sewa;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar.OnNavigationListener;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talvizo.sewa.account.CouponActivity;
import com.talvizo.sewa.account.EditProfileActivity;
import com.talvizo.sewa.account.LocalSessionCleaner;
import com.talvizo.sewa.account.ProfileActivity;
import com.talvizo.sewa.account.ServerLogout;
import com.talvizo.sewa.account.SyncHelper;
import com.talvizo.sewa.adapter.DrawerAdapter;
import com.talvizo.sewa.books.BooksActivity;
import com.talvizo.sewa.fragments.CalendarFragment;
import com.talvizo.sewa.fragments.FeedbackFragment;
import com.talvizo.sewa.fragments.FormsFragment;
import com.talvizo.sewa.fragments.GorkhapatraFragment;
import com.talvizo.sewa.fragments.HomeFragment;
import com.talvizo.sewa.fragments.InstituteFragment;
import com.talvizo.sewa.fragments.NewsFragment;
import com.talvizo.sewa.fragments.NoticeFragment;
import com.talvizo.sewa.fragments.RulesFragment;
import com.talvizo.sewa.fragments.SettingsFragment;
import com.talvizo.sewa.fragments.StudyFragment;
import com.talvizo.sewa.fragments.SyllabusFragment;
import com.talvizo.sewa.hangman.HangmanPlay;
import com.talvizo.sewa.innerpage.SubjectActivity;
import com.talvizo.sewa.library.AdManager;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.model.DrawerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements OnNavigationListener{

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerAdapter drawerAdapter;
	CharSequence currentTitle, originalTitle;
	Prefs prefs;
	AdManager adManager;
	/**
	 * isHomeShown is written by showFragment and read by finish. exitPending records that one back
	 * press on home has already been seen, so the next one exits.
	 */
	boolean isHomeShown = false, exitPending = false, restartRequested = false;
	/**
	 * Counts back presses that returned to home from another fragment. finish resets it only when
	 * an interstitial actually shows.
	 */
	int backPressCount = 0;

	/**
	 * The banner is added only while the device is online. A show_ads value of 1, or no stored
	 * value, adds it. A value of 2 suppresses it, and any other value also adds nothing.
	 */
	private void addAdView(){
		if(AppUtils.isOnline(MainActivity.this)){
			LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adView);
			if(prefs.getInt("show_ads") == 2){
				// not showing ads for this version
			}else if(prefs.getInt("show_ads") == 1 || !prefs.hasKey("show_ads")) {
				adViewLayout.addView(adManager.getBannerView());
			}
		}
	}


	/**
	 * Rows are looked up by position in the current adapter. The first switch picks a fragment by
	 * id, and unknown ids fall back to the home fragment. Id 116 calls AppUtils.rateApp and
	 * returns before anything else runs.
	 */
	private void selectDrawerItem(int position) {

		// The drawer is closed first so it also closes for rows that only start another screen or
		// do nothing.
		drawerLayout.closeDrawer(drawerList);

		Fragment fragment;
		switch(((DrawerItem)drawerAdapter.getItem(position)).id){
		case 100: fragment = new HomeFragment(); break;
		case 109: fragment = new CalendarFragment(); break;
		case 113: fragment = new SettingsFragment(); break;
		case 103: fragment = new SyllabusFragment(); break;
		case 115: fragment = new GorkhapatraFragment(); break;
		case 101: fragment = new NoticeFragment(); break;
		case 110: fragment = new StudyFragment(); break;
		case 108: fragment = new FormsFragment(); break;
		case 107: fragment = new RulesFragment(); break;
		case 112: fragment = new FeedbackFragment(); break;
		case 114: fragment = new NewsFragment(); break;
		case 142: fragment = new InstituteFragment(); break;
		case 116: AppUtils.rateApp(getApplicationContext()); return;
		default :
			fragment = new HomeFragment();
		}

		// items that open other screens return without changing the content fragment
		switch(((DrawerItem)drawerAdapter.getItem(position)).id){
		case 125: AppUtils.openPage(this, true); return;
		case 130:
			startActivity(new Intent(this, ProfileActivity.class)); return;
		// Both the Login row (120) and the Logout row (121) call logout, which opens login instead
		// when no token is saved.
		case 120 :
		case 121:
			logout(); return;
		case 104:
			startActivity(new Intent(this,
					SubjectActivity.class).putExtra("title", "Question Bank")
					.putExtra("pqbqtq", "bq")
					.putExtra("activity", "com.talvizo.sewa.innerpage.QuestionBankListActivity"));
			return;
		case 102:
			startActivity(new Intent(
					this, SubjectActivity.class)
					.putExtra("title", "Practice")
					.putExtra("pqbqtq", "pq")
					.putExtra("activity", "com.talvizo.sewa.innerpage.PractiseMenuActivity"));
			return;
		case 106:
			startActivity(new Intent(MainActivity.this, HangmanPlay.class)); return;
		case 141:
			startActivity(new Intent(this, HelpActivity.class)); return;
		case 135:
			startActivity(new Intent(this, CouponActivity.class)); return;
		case 143:
			startActivity(new Intent(this, BooksActivity.class));
			return;
		// Id 128 is the empty separator row, so selecting it changes nothing.
		case 128:
			return;
		case 105:
			if (Logger.isInstalled(this, "com.nepali.gk")) {
				Logger.openStorePage(this, "com.nepali.gk");
			} else {
				// Any failure to start the store intent is caught and ignored, leaving the content
				// frame unchanged.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.nepali.gk"))
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (Exception s) {
				}
			}
			return;

		default:
			showFragment(fragment);
		}

		// Reached only after the default branch showed a fragment, so the checked row and the
		// title both follow that drawer choice.
		drawerList.setItemChecked(position, true);
		drawerList.setSelection(position);

		String title = ((DrawerItem)drawerAdapter.getItem(position)).title;
		setTitle(title);
	}
	
	// open page stored in intent extras or data
	private void openInitialPage(){
		// by default show home fragment
		showFragment(new HomeFragment());
		
		// The "fragment" extra names the page to open. When the intent data is an app link, its
		// "page" query parameter replaces that name. A missing or unknown name leaves the home
		// fragment in place, and both "calendar" and "current" show CalendarFragment.
		String page = getIntent().getStringExtra("fragment");
		Uri data = getIntent().getData();
		if(Logger.isAppLink(data))
			page = data.getQueryParameter("page");
		if(page != null){
			// "logged" rebuilds the drawer and shows the account status. "login" opens either
			// login or the profile, depending on the saved token.
			if("logged".equals(page))
				showAccountStatus();
			else if("notice".equals(page))
				showFragment(new NoticeFragment());
			else if("gorkhapatra".equals(page))
				showFragment(new GorkhapatraFragment());
			else if("calendar".equals(page))
				showFragment(new CalendarFragment());
			else if("current".equals(page))
				showFragment(new CalendarFragment());
			else if("feedback".equals(page))
				showFragment(new FeedbackFragment());
			else if("form".equals(page))
				showFragment(new FormsFragment());
			else if("news".equals(page))
				showFragment(new NewsFragment());
			else if("rule".equals(page))
				showFragment(new RulesFragment());
			else if("setting".equals(page))
				showFragment(new SettingsFragment());
			else if("study".equals(page))
				showFragment(new StudyFragment());
			else if("syllabus".equals(page))
				showFragment(new SyllabusFragment());
			else if("institute".equals(page))
				showFragment(new InstituteFragment());
			else if("login".equals(page))
				openLoginOrProfile();

		}

		
	}


	/**
	 * Builds the drawer rows in display order. Rows with id 128, an empty title and icon 0 act as
	 * separators. Logged-in users get profile, "Get Coins" and Logout rows; others get a single
	 * Login row. The Login and Logout rows both use the platform lock icon.
	 */
	private void populateDrawer(){

		List<DrawerItem> items = new ArrayList<DrawerItem>(); 
		int inactiveIcon = android.R.drawable.ic_lock_idle_lock;

		if(prefs.isLoggedIn()){
			items.add(new DrawerItem(130, "Name", R.drawable.ic_users));
			items.add(new DrawerItem(128,"",0));
			items.add(new DrawerItem(135, "Get Coins", R.drawable.coupon_50));
		}else{
			items.add(new DrawerItem(120, "Login", inactiveIcon));
		}

		items.add(new DrawerItem(128,"",0));

		items.add(new DrawerItem(100, "Home", R.drawable.ic_home_white_48dp));
		items.add(new DrawerItem(109, "Calendar", R.drawable.calendar));
		items.add(new DrawerItem(103, "Syllabus", R.drawable.syllabus));
		items.add(new DrawerItem(108, "Forms", R.drawable.forms));
		items.add(new DrawerItem(107, "Rules", R.drawable.acts));

		items.add(new DrawerItem(128,"",0));

		items.add(new DrawerItem(142, "Institutes", R.drawable.ic_domain_white_36dp));
		items.add(new DrawerItem(115, "Gorkhapatra", R.drawable.gorkhapatra_s_icon));
		
		items.add(new DrawerItem(128,"",0));
		items.add(new DrawerItem(105, "Nepali GK", R.drawable.bulb));
		
		items.add(new DrawerItem(128,"",0));
		items.add(new DrawerItem(141, "Tour", R.drawable.ic_explore_white_48dp));
		
		items.add(new DrawerItem(113, "Settings", R.drawable.settings));

		if(prefs.isLoggedIn()){
			items.add(new DrawerItem(128,"",0));
			items.add(new DrawerItem(121, "Logout", inactiveIcon));
		}
		
		// A new adapter replaces the old one, so positions read later in selectDrawerItem refer to
		// the list built here.
		drawerAdapter = new DrawerAdapter(getApplicationContext(), items);
		drawerList.setAdapter(drawerAdapter);

	}
	
	private void logout(){

		// An empty saved token means nobody is logged in, so the call falls through to opening the
		// login screen.
		if(!prefs.getString("token").isEmpty()){
			// already logged in then logout, telling the server while the token is still saved
			new ServerLogout(this).logout();
			// Every account field is reset, with name set to "Guest" and active set to 0, so later
			// reads see a guest.
			prefs.putString("token", "");
			prefs.putString("name", "Guest");
			prefs.putString("email", "");
			prefs.putString("phone", "");
			prefs.putString("fb_id", "");
			prefs.putString("image", "");
			prefs.putInt("active", 0);
			prefs.putString("me", "");

			new LocalSessionCleaner(this).clear();
			new SyncHelper(this).sync();

			// delete stored files on logout
			AppUtils.clearDirectory(new File(Logger.dataDir), false);

			showToast("Logged out successfully");
			// Rebuilding the drawer lets its rows follow the reset login state.
			populateDrawer();
		}else{
			openLoginOrProfile();
		}

	}


	private void openLoginOrProfile(){
		// a stored token means the user is logged in
		if(prefs.getString("token").isEmpty()){
			// Login is started for a result, using request code 5000.
			startActivityForResult(new Intent(this, LoginActivity.class), 5000);
		}else{
			startActivity(new Intent(this, ProfileActivity.class));
		}
	}

	// refreshes the drawer and shows the logged in account's status
	private void showAccountStatus(){
		// The drawer is rebuilt and opened first. An active value of 0 then opens profile editing
		// with status "inactive", 2 shows a suspension dialog, and any other value opens the
		// profile.
		populateDrawer();

		drawerLayout.openDrawer(drawerList);
		if(prefs.getInt("active") == 0){
			// inactive account: open profile editing
			startActivity(new Intent(getApplicationContext(), EditProfileActivity.class).putExtra("status", "inactive"));
		}else if(prefs.getInt("active") == 2){
			// show suspended screen
			new AlertDialog.Builder(this)
			.setTitle("Account Suspended")
			.setMessage("Please contact admin for further information.")
			.create().show();
		}else{
			// open user profile activity
			startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
		}
	}

	/**
	 * Replaces the content fragment with the given fragment
	 * @param fragment
	 */
	public void showFragment(Fragment fragment){
		// The fragment replaces whatever is in content_sub_frame. isHomeShown is updated only if
		// commit returns without throwing. Any exception is printed and swallowed, which leaves
		// the previous flag in place.
		try {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.content_sub_frame, fragment);
			transaction.commit();
			isHomeShown = fragment instanceof HomeFragment;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back presses arrive here. After a non-home fragment is left this way, home is shown and the
	 * count rises. On the sixth such return the count is 6, which is over 5, so an interstitial is
	 * tried. If it does not show, it is tried again on every later return.
	 */
	@Override
	public void finish() {
		if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
			return;
		}
		if(!isHomeShown){
			showFragment(new HomeFragment());
			backPressCount++;
			if(backPressCount > 5){ // show ad after 5 back press
				boolean shown = adManager.showInterstitial();
				if(shown)
					backPressCount =0;
			}
			return;
		}
		// On home, the first press sets exitPending, shows a toast, and posts ExitRunnable to run
		// on this thread 2000 ms later. A press while exitPending is still true tries an
		// interstitial, then really finishes.
		if(exitPending){
			adManager.showInterstitial(); // try to show an ad before exiting
			super.finish();
		}else{
			exitPending =true;
			Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new ExitRunnable(this), 2000);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle must follow configuration changes so the drawer indicator stays in step with
		// the layout.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Both titles start as the activity's own label. setTitle later updates only currentTitle.
		currentTitle = originalTitle = getTitle();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);

		// listener of drawer list
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// prefs and adManager must exist before openInitialPage and addAdView, which both read
		// them.
		prefs = new Prefs(getApplicationContext());
		adManager = new AdManager(this);

		// get drawer toggle 
		drawerToggle = new DrawerToggle(this, this, drawerLayout, R.string.app_name, R.string.app_name);

		// set drawer listener
		drawerLayout.setDrawerListener(drawerToggle);

		// show the page requested by the intent
		openInitialPage();

		// add banner ad
		addAdView();

		// A DataManager is built with a DataLoadCallback for this activity, and no reference to it
		// is kept.
		new com.talvizo.sewa.datamanager.DataManager(this, new DataLoadCallback(this));
		
		// opened from the help page
		if("help".equals(getIntent().getStringExtra("from"))){
			drawerLayout.openDrawer(drawerList);
		}
		
		// load interstitial ad
		adManager.load();

	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// Returning false reports every action bar navigation selection as unhandled.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toggle gets the first chance, so the home button opens or closes the drawer before
		// the menu ids are checked.
		if(drawerToggle.onOptionsItemSelected(item))
			return true;

		switch (item.getItemId()) {
		case R.id.menu_profile:
			openLoginOrProfile();
			break;
		case R.id.menu_settings:
			showFragment(new SettingsFragment());
			break;
		case R.id.menu_share:
			startActivity(
					AppUtils.createShareIntent(
							"Check out LokSewa app in playstore",
							"http://play.google.com/store/apps/details?id="+getPackageName()));
			break;
		case R.id.menu_rate:
			AppUtils.rateApp(getApplicationContext());
			break;
		case R.id.menu_feedback:
			showFragment(new FeedbackFragment());
			break;
		case R.id.menu_advertise:
			AppUtils.openWebPage(this, "Advertise with Us", "http://examprep.example/w/advertise");
			break;
		case R.id.menu_terms:
			AppUtils.openWebPage(this, "Terms and Conditions", "http://examprep.example/w/terms");
			break;
		case R.id.menu_about:
			AppUtils.openWebPage(this, "About App", "http://examprep.example/w/about");
			break;
		case R.id.menu_privacy:
			AppUtils.openWebPage(this, "Privacy Policy", "http://examprep.example/w/privacy");
			break;
		case R.id.menu_disclaimer:
			AppUtils.openWebPage(this, "Disclaimer", "http://examprep.example/w/disclaimer");
			break;
		default:
			break;
		}

		// After any item, including unknown ids, the drawer is closed and true is returned.
		drawerLayout.closeDrawer(drawerList);
		return true;
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after the restore makes the indicator match the drawer's restored open or closed
		// state.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on each resume lets the drawer follow logins or logouts done in other
		// screens.
		populateDrawer();
	}


	@Override
	public void setTitle(CharSequence title) {
		currentTitle = title;
		// super is not called, so the title is set only on the support action bar.
		getSupportActionBar().setTitle(currentTitle);
	}
	
	class DrawerItemClickListener implements ListView.OnItemClickListener{
		Context context;
		public DrawerItemClickListener(Context context) {
			this.context=context;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// reacting to item click only for list items
			if(position>=0 && !((DrawerItem)parent.getAdapter().getItem(position)).isHeader){
				selectDrawerItem(position);
			}
		}
	}


}
