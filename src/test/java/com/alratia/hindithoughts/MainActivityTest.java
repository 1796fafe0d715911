/*
 * Drives MainActivity through its main flows: the first random thought page, recreation, swiping
 * between all ten thoughts, the favorite and share buttons, the drawer toggle and its title
 * switching, back navigation through the screen history, and the analytics and app indexing hooks.
 */
package com.alratia.hindithoughts;

import static com.alratia.hindithoughts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsRandomThoughtsWithDrawer() {
		MainActivity activity = start();
		// Titles carry two leading spaces; this one is the random thoughts screen's title.
		assertEquals("  सुविचार", activity.getActionBar().getTitle().toString());
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// Five adapter entries, with the favorites entry at position 3.
		assertEquals(5, drawer.getAdapter().getCount());
		assertEquals("पसंदीदा", ((DrawerItem) drawer.getAdapter().getItem(3)).getItemName());
		assertTrue(content(activity) instanceof ItemTryFragment);

		View page = page(activity);
		assertFalse(text(page, R.id.item_detail).isEmpty());
		assertFalse(text(page, R.id.author).isEmpty());
		assertNotNull(((TextView) page.findViewById(R.id.item_detail)).getTypeface());
		// The page must have its font, background, author picture and the white, unmarked favorite
		// icon.
		assertNotNull(page.findViewById(R.id.layout).getBackground());
		assertNotNull(((ImageView) page.findViewById(R.id.roundimageView2)).getDrawable());
		assertEquals(R.drawable.faviconwhite44,
				shadowOf(page.findViewById(R.id.buttonFav).getBackground()).getCreatedFromResId());
	}

	@Test
	public void recreatingTheActivityKeepsOneScreen() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.recreate();
		waitForPage(controller.get());
		// Recreation must not stack a second screen: the content frame holds exactly one child.
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.content_frame)).getChildCount());
	}

	@Test
	public void swipeShowsNextAndPreviousThought() {
		MainActivity activity = start();
		Set<String> seen = new HashSet<String>();
		View firstPage = page(activity);
		swipe(activity, false);
		// A backward swipe on the first page is ignored, since flipTo rejects page -1.
		assertSame(firstPage, page(activity));
		String first = text(firstPage, R.id.item_detail);
		seen.add(first);
		for (int i = 0; i < 9; i++) {
			swipe(activity, true);
			seen.add(text(page(activity), R.id.item_detail));
		}
		// Nine forward swipes from the first page reach ten distinct thoughts, one per row, and
		// nine backward swipes return to the start.
		assertEquals(10, seen.size());
		for (int i = 0; i < 9; i++) {
			swipe(activity, false);
		}
		assertEquals(first, text(page(activity), R.id.item_detail));
	}

	@Test
	public void favoriteTapStoresAndTogglesBack() {
		MainActivity activity = start();
		View page = page(activity);
		String thought = text(page, R.id.item_detail);
		ImageButton fav = (ImageButton) page.findViewById(R.id.buttonFav);

		fav.performClick();
		// The first tap marks the thought with a red icon, the added toast and 1 in the table; the
		// second tap undoes all three.
		assertEquals(R.drawable.faviconred44, shadowOf(fav.getBackground()).getCreatedFromResId());
		assertEquals("पसंदीदा में जोड़ा गया", ShadowToast.getTextOfLatestToast());
		assertEquals("1", favorite(activity, thought));

		fav.performClick();
		assertEquals(R.drawable.faviconwhite44, shadowOf(fav.getBackground()).getCreatedFromResId());
		assertEquals("पसंदीदा से हटाया गया", ShadowToast.getTextOfLatestToast());
		assertEquals("0", favorite(activity, thought));
	}

	@Test
	public void shareSendsThoughtAuthorAndCredit() {
		MainActivity activity = start();
		View page = page(activity);
		page.findViewById(R.id.buttonShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Share goes through a chooser wrapping a plain-text SEND intent whose text starts with
		// the thought, a dash, the author, a line break and the credit label.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				text(page, R.id.item_detail) + " - " + text(page, R.id.author) + "\r\n\nसाभार: "));
	}

	@Test
	public void drawerToggleOpensClosesAndEntriesSwapScreens() {
		MainActivity activity = start();
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		slide(drawerLayout);
		assertTrue(drawerLayout.isDrawerOpen(drawer));
		drawer.performItemClick(null, 2, 0);
		slide(drawerLayout);
		// Picking entry 2 closes the drawer and swaps in the author list with its title.
		assertTrue(content(activity) instanceof ItemListFragment);
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		assertEquals("  लेखक", activity.getActionBar().getTitle().toString());

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		slide(drawerLayout);
		assertTrue(drawerLayout.isDrawerOpen(drawer));
		// While the drawer is open the app title shows; closing it restores the current screen's
		// title.
		assertEquals("  सुविचार", activity.getActionBar().getTitle().toString());
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		slide(drawerLayout);
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		assertEquals("  लेखक", activity.getActionBar().getTitle().toString());
	}

	@Test
	public void backFollowsTheScreenHistory() {
		MainActivity activity = start();
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, 2, 0);
		drawer.performItemClick(null, 3, 0);
		// Screens 2 and 3 are picked in turn, then the drawer is opened so that the first back
		// only closes it.
		drawerLayout.openDrawer(drawer);
		slide(drawerLayout);
		activity.onBackPressed();
		slide(drawerLayout);
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		assertTrue(content(activity) instanceof noFavFragment);

		// Each further back returns to the previous screen and its title, down to the random
		// thoughts.
		activity.onBackPressed();
		idle();
		assertTrue(content(activity) instanceof ItemListFragment);
		assertEquals("  लेखक", activity.getActionBar().getTitle().toString());
		activity.onBackPressed();
		idle();
		assertTrue(content(activity) instanceof ItemTryFragment);
		assertEquals("  सुविचार", activity.getActionBar().getTitle().toString());

		drawer.performItemClick(null, 1, 0);
		idle();
		Fragment random = content(activity);
		activity.onBackPressed();
		idle();
		// After the random entry is picked again on the random screen, one back keeps the same
		// fragment and the activity open; only the next back finishes it.
		assertSame(random, content(activity));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screensReachTheTrackerAndAppIndexSeesTheView() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitForPage(controller.get());
		AnalyticsHelper app = (AnalyticsHelper) controller.get().getApplication();
		Tracker tracker = app.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
		// Repeated requests for APP_TRACKER return the same cached tracker, and its screen name
		// field holds the detail screen's name.
		assertSame(tracker, app.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER));
		assertEquals("Hindi Thoughts Screen Detail", tracker.get("&cd"));

		Action viewing = AppIndex.AppIndexApi.viewing;
		// While the activity runs, a view action for APP_URI is recorded; stopping the activity
		// clears it.
		assertEquals("http://schema.org/ViewAction", viewing.type);
		assertEquals(MainActivity.APP_URI, viewing.url);
		controller.pause().stop();
		assertNull(AppIndex.AppIndexApi.viewing);
	}
}
