/*
 * Hosts a navigation drawer that swaps the content frame among quote pages, the author list,
 * favorites (or a placeholder when none are saved) and wallpapers. onCreate prepares the database
 * through DbHelper, fills the drawer list and, on a fresh launch, shows the quote pages. myStack
 * records the drawer names of the screens the user visited, and onBackPressed pops it to decide
 * which screen to rebuild, ending on the quote pages or leaving the activity. Fragments call back
 * through onItemSelected to open an author's screen and through nofav to show the placeholder.
 * onStart and onStop bracket an App Indexing view action and analytics activity reporting.
 */
package com.alratia.hindithoughts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MainActivity extends FragmentActivity implements
		OnFragmentInteractionListener {

	DataProvider.DbHelper dbHelper;
	public Context context;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
    CustomDrawerAdapter adapter;
    List<DrawerItem> dataList;
    /**
     * The stack holds drawer item names, not fragments. onBackPressed matches them by string
     * equality against the same string resources, so the names pushed and compared must stay
     * identical.
     */
    private Stack<String> myStack;
	private SharedPreferences prefs;
	private BackEnabledFragment selectedFragment;
	private GoogleApiClient mClient;
	/**
	 * The same URI is used for the view action that is started in onStart and ended in onStop.
	 */
	static final Uri APP_URI = Uri
			.parse("android-app://com.alratia.hindithoughts/http/hindiquotes.com/biography");

	/**
	 * This overload only delegates to the superclass. All setup happens in the one-argument
	 * onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// The client is built here, connected in onStart and disconnected in onStop.
		mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API)
				.build();

		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#349864")));
		
		dbHelper = new DataProvider.DbHelper(getApplicationContext());

		try {
			// Must run before any dbHelper query below; an IOException is only printed and
			// startup continues.
			dbHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dataList = new ArrayList<DrawerItem>();
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		myStack = new Stack<String>();
		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// The header takes list position 0, which shifts every drawer item down by one position.
		View header = getLayoutInflater().inflate(R.layout.header, null);
		mDrawerList.addHeaderView(header);

        mDrawerList.setAdapter(adapter);

        // Order matters: list position p (the header is 0) maps to dataList.get(p-1), giving 1
        // Random Quotes, 2 Authors, 3 Favorites, 4 wallpaper, which selectItem's switch relies on.
        dataList.add(new DrawerItem(getResources().getString(R.string.Random_Quotes), R.drawable.random_quotes));
        dataList.add(new DrawerItem(getResources().getString(R.string.Authors), R.drawable.authors));
        dataList.add(new DrawerItem(getResources().getString(R.string.Favorites), R.drawable.fav_nav));
        dataList.add(new DrawerItem(getResources().getString(R.string.wallpaper), R.drawable.setaswallpaper));

		try
		{			
			AnalyticsHelper bottomsUp = (AnalyticsHelper) getApplication();
            bottomsUp.getTracker(
                AnalyticsHelper.TrackerName.APP_TRACKER);

			}	catch (Exception e)
		{
		}
		
		// The adapter is backed by dataList, which is already filled above.
		adapter = new CustomDrawerAdapter(this, R.layout.custom_drawer_item,
                dataList);

        mDrawerList.setAdapter(adapter);

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		mDrawerToggle = new ActionBarDrawerToggle(
				this, /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                R.drawable.hambuger_24, /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open, /*
                                       * "open drawer" description for
									 * accessibility
									 */
				R.string.drawer_close /*
									 * "close drawer" description for
									 * accessibility
									 */
        ) {
			// On close, the title stored by setTitle is restored. On open, the title always shows
			// the Random Quotes label, whatever the current screen is.
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(
                        "  " + getResources().getString(R.string.Random_Quotes));
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// putting home screen on load time; on a restore the FragmentManager brings back the saved
		// screen instead
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager()
	                .beginTransaction();
			ItemTryFragment defaultFragment = new ItemTryFragment();
			transaction.add(R.id.content_frame, defaultFragment);
			transaction.commit();
		}
		// selecting the list item in drawer
        mDrawerList.setItemChecked(1, true);
		// setting the title listview item
		MainActivity.this.setTitle("  " + getResources().getString(R.string.Random_Quotes));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/** Swaps fragments in the main content view */
	public void selectItem(int position) {

		Fragment fragment = null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		// position is the list position, including the header. For example, tapping Favorites
		// gives 3, so dataList.get(2), the Favorites name, is pushed and the favorites branch
		// runs.
		switch (position) {

		case 2:
			fragment = new ItemListFragment();
			myStack.push(dataList.get(position-1).getItemName());
			break;
		case 3:
			
				// The favorites count is read at selection time, so an empty favorites list shows
				// the placeholder instead of the animation.
				if(dbHelper.getFavoriteQuotesCount()==0)
				{
					fragment = new noFavFragment();
					myStack.push(dataList.get(position-1).getItemName());
				}
				else
				{
					fragment = new ItemFavAnimationFragment();
					myStack.push(dataList.get(position-1).getItemName());
				}
				
			
			
			break;
		case 1:
			
				 fragment = new ItemTryFragment();
				myStack.push(dataList.get(position-1).getItemName());
			
			
			break;
			
			
			
		case 4:
			fragment = new ItemWallpaperFragment();

			myStack.push(dataList.get(position-1).getItemName());
			break;

		// The default case pushes nothing onto myStack.
		default:
			fragment = new ItemListFragment();

			break;
		}

		// replace keeps one fragment in content_frame. No transaction is added to the
		// FragmentManager back stack, so Back is handled through myStack.
		fragmentManager
				.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();

		// selecting the list item in drawer here

		mDrawerList.setItemChecked(position, true);

		// setting the title listview item here
		MainActivity.this.setTitle("  "+dataList.get(position-1).getItemName());

		// closing the drawer here
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public void setTitle(CharSequence title) {
		// mTitle is stored so that onDrawerClosed can restore it.
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
		}
		// The client connects before the view action starts. onStop ends the same action before it
		// disconnects.
		mClient.connect();
		String title = "App Indexing API Title";
		Action viewAction = Action.newAction("http://schema.org/ViewAction",
				title, APP_URI);
		AppIndex.AppIndexApi.start(mClient, viewAction);

	}

	@Override
	protected void onStop() {
		String title = "App Indexing API Title";
		Action viewAction = Action.newAction("http://schema.org/ViewAction",
				title, APP_URI);
		AppIndex.AppIndexApi.end(mClient, viewAction);
		mClient.disconnect();
		super.onStop();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the drawer toggle handles menu items. Items it does not handle return false.
		return mDrawerToggle.onOptionsItemSelected(item);
	}
	public void addTostack() {
	}

	@Override
	public void onBackPressed() {

		// An open drawer takes priority: Back only closes it.
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
			mDrawerLayout.closeDrawer(mDrawerList);
		} else {

			// With one entry left, popping empties the stack. If that entry was not Random Quotes,
			// the quote pages are shown. Either way, the next Back reaches the final else and
			// leaves the activity.
			if (myStack.size() == 1) {

				String poppedString = myStack.pop();

				if (!poppedString.equals(getResources().getString(
                        R.string.Random_Quotes))) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager
							.beginTransaction()
							.replace(R.id.content_frame, new ItemTryFragment())

							.commit();
					setTitle("  "
							+  getResources().getString(R.string.Random_Quotes));
					mDrawerList.setItemChecked(1, true);
				}

			} else if (myStack.size() > 1) {
				// For example, with the stack [Random Quotes, Authors, Favorites], Favorites is
				// popped and Authors is peeked. The author list is then shown, drawer item 2 is
				// checked and the title becomes Authors.
				myStack.pop();

				String stepString = myStack.peek();

				if (stepString.equals(getResources().getString(
                        R.string.Random_Quotes))) {

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager
							.beginTransaction()
							.replace(R.id.content_frame, new ItemTryFragment())

							.commit();
					mDrawerList.setItemChecked(1, true);

				} else if (stepString.equals(getResources().getString(
                        R.string.Authors))) {

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager
							.beginTransaction()
							.replace(R.id.content_frame, new ItemListFragment())
							.commit();
					mDrawerList.setItemChecked(2, true);

				} else if (stepString.equals(getResources().getString(
                        R.string.Favorites))) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					// The count is queried again, because favorites may have changed since the
					// screen was pushed.
					if(dbHelper.getFavoriteQuotesCount()==0)
					{
						
						fragmentManager
								.beginTransaction()
								.replace(R.id.content_frame, new noFavFragment())
								.commit();
					}
					else
					{
						fragmentManager
						.beginTransaction()
						.replace(R.id.content_frame, new ItemFavAnimationFragment())
						.commit();
						
					}
					
					mDrawerList.setItemChecked(3, true);

				} else if (stepString.equals(getResources().getString(
                        R.string.wallpaper))) {

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager
							.beginTransaction()
							.replace(R.id.content_frame,
									new ItemWallpaperFragment()).commit();
					mDrawerList.setItemChecked(4, true);
				} 
				setTitle("  " + stepString);

			} else {

				super.onBackPressed();
			}
		

		}
	}

	@Override
	public void onItemSelected(long id) {
		// The id from the fragment is mapped through getAuthorId to the author's id, which the new
		// fragment receives under "id".
		Fragment fragment = new ItemAuthorAnimationFragment();
		// getAuthorId must return text that parses as an int; the value is widened to long for the
		// "id" argument.
		long authorId = Integer.parseInt(dbHelper.getAuthorId(id));
		Bundle args = new Bundle();
		args.putLong("id", authorId);
		fragment.setArguments(args);

		FragmentManager fragmentManager = getSupportFragmentManager();

		// Authors is pushed so that Back rebuilds the author list.
		myStack.push(getResources().getString(R.string.Authors));
		fragmentManager
				.beginTransaction()
				.replace(R.id.content_frame, fragment)

				.commit();
	}

	
    /**
     * Header clicks (position 0) are ignored. Only items whose getTitle() returns null reach
     * selectItem.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// position 0 is the list header
        	if(position > 0 && dataList.get(position-1).getTitle()==null){
            selectItem(position);
        	}
        }
    }
	@Override
	public void nofav() {
		// The placeholder replaces the content without changing myStack, the checked drawer item
		// or the title.
		FragmentManager fragmentManager = getSupportFragmentManager();
	
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, new noFavFragment()).commit();
		}



}
