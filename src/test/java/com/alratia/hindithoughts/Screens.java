/*
 * Drives MainActivity under Robolectric the way a reader would. start builds the activity through
 * its lifecycle and waits until the fragment in R.id.content_frame shows a FlipViewController with
 * a page. The other helpers find that fragment, read page text, swipe with touch pairs, and read
 * or write the favorite column through DataProvider's content URI. All waiting pumps the main
 * looper, so the helpers belong on the test thread and run after start.
 */
package com.alratia.hindithoughts;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app as a reader would, for the tests. */
final class Screens {

	private Screens() {
	}

	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForPage(activity);
		return activity;
	}

	/** Runs the main looper until the loaders' background work has arrived and cond holds. */
	static void waitUntil(Callable<Boolean> cond) {
		try {
			// The bound is 500 rounds with a 10 ms sleep each, so the wait lasts about five
			// seconds before it fails.
			for (int i = 0; i < 500; i++) {
				// Idling runs the tasks that background loaders have posted to the main thread,
				// and the sleep gives those threads time to post more.
				shadowOf(Looper.getMainLooper()).idle();
				if (cond.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// Any exception, including one thrown by cond, ends the test as a failure instead of
			// being retried.
			throw new AssertionError(e);
		}
		fail("condition not reached");
	}

	/** Lets the main looper run a second of posted work and animation. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	/** Runs the frames of the drawer's slide, which the display would draw. */
	static void slide(View drawerLayout) {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			// Nothing draws in Robolectric, so computeScroll is called by hand to step the
			// drawer's scroller. Fifty 20 ms steps cover one second of slide.
			drawerLayout.computeScroll();
		}
	}

	static Fragment content(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The flip page now shown on the content frame's screen, once its loader has delivered. */
	static View waitForPage(final MainActivity activity) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View v = content(activity).getView();
				return v instanceof FlipViewController && ((FlipViewController) v).getChildCount() > 0;
			}
		});
		return page(activity);
	}

	static View page(MainActivity activity) {
		return ((FlipViewController) content(activity).getView()).getChildAt(0);
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Swipes the flip view: forward to the next page, else back to the previous one. */
	static void swipe(MainActivity activity, boolean forward) {
		View flip = content(activity).getView();
		long now = SystemClock.uptimeMillis();
		// A forward swipe moves right to left, from x 400 to x 50; a backward swipe runs the other
		// way. Both stay at y 300 and take 100 ms.
		flip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, forward ? 400 : 50, 300, 0));
		flip.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, forward ? 50 : 400, 300, 0));
	}

	/** Swipes forward through every page of the flip view, from the one shown. */
	static List<View> pages(MainActivity activity) {
		List<View> pages = new ArrayList<View>();
		pages.add(page(activity));
		// The loop stops when a swipe leaves the same View object shown as the last one added,
		// which marks the final page. This relies on reference identity and on the shown page
		// being child 0.
		for (swipe(activity, true); page(activity) != pages.get(pages.size() - 1); swipe(activity, true)) {
			pages.add(page(activity));
		}
		return pages;
	}

	static String favorite(MainActivity activity, String thought) {
		Cursor c = activity.getContentResolver().query(DataProvider.CONTENT_URI_DATA, null,
				"thoughts = ?", new String[] { thought }, null);
		// Only the first matching row is read; if no row matches, reading the column fails.
		c.moveToFirst();
		String favorite = c.getString(c.getColumnIndex("favorite"));
		c.close();
		return favorite;
	}

	static void setFavorite(MainActivity activity, long id, String favorite) {
		ContentValues cv = new ContentValues();
		cv.put("favorite", favorite);
		// The row is chosen by appending id to the content URI, so no selection is passed.
		activity.getContentResolver().update(ContentUris.withAppendedId(DataProvider.CONTENT_URI_DATA, id), cv, null, null);
	}
}
