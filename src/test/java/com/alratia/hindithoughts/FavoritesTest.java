/*
 * Covers the favorites screen: the empty screen when nothing is marked, the flip-page favorites
 * view where unfavoriting reloads the pages but keeps the position, and the pager variant that
 * writes at once and drops a page on the next selection. startWithFavorites marks rows 1, 4 and 7,
 * whose texts are FIRST, FOURTH and SEVENTH.
 */
package com.alratia.hindithoughts;

import static com.alratia.hindithoughts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	private static final String FIRST = "मेहनत की राह लंबी है, पर उसका अंत मीठा है।";
	private static final String FOURTH = "सच बोलने वाले को कुछ याद नहीं रखना पड़ता।";
	private static final String SEVENTH = "सीखना कभी बंद मत करो, हर दिन कुछ नया सिखाता है।";

	private static MainActivity startWithFavorites() {
		MainActivity activity = start();
		setFavorite(activity, 1, "1");
		setFavorite(activity, 4, "1");
		setFavorite(activity, 7, "1");
		return activity;
	}

	private static void pick(MainActivity activity, int position) {
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, position, 0);
		idle();
	}

	/** Taps the shown page's favorite button and waits for the loader to deliver the new pages. */
	private static View unfavoriteAndReload(final MainActivity activity) {
		final View page = page(activity);
		page.findViewById(R.id.buttonFav).performClick();
		// The reload arrives asynchronously, so this waits until a different view object is shown
		// rather than for a fixed time.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return page(activity) != page;
			}
		});
		return page(activity);
	}

	@Test
	public void withoutFavoritesTheEmptyScreenShows() {
		MainActivity activity = start();
		pick(activity, 3);
		assertTrue(content(activity) instanceof noFavFragment);
		assertEquals("अभी कोई पसंदीदा विचार नहीं है", ((TextView) content(activity).getView()).getText().toString());

		// nofav called from another screen must also switch to the empty favorites screen.
		pick(activity, 1);
		activity.nofav();
		idle();
		assertTrue(content(activity) instanceof noFavFragment);
	}

	@Test
	public void favoritesPagesKeepTheirPlaceAndTheLastIsWrittenOnLeaving() {
		MainActivity activity = startWithFavorites();
		pick(activity, 3);
		waitForPage(activity);
		assertTrue(content(activity) instanceof ItemFavAnimationFragment);
		List<View> pages = pages(activity);
		assertEquals(3, pages.size());
		for (View page : pages) {
			// Every favorites page starts with the red, marked icon.
			assertEquals(R.drawable.faviconred44, shadowOf(page.findViewById(R.id.buttonFav).getBackground()).getCreatedFromResId());
		}

		// Unfavoriting the shown SEVENTH reloads to FOURTH at the kept position, writes 0 at once
		// and shows the removal toast; repeating it leaves only FIRST.
		assertEquals(FOURTH, text(unfavoriteAndReload(activity), R.id.item_detail));
		assertEquals("पसंदीदा से हटाया गया", ShadowToast.getTextOfLatestToast());
		assertEquals("0", favorite(activity, SEVENTH));
		assertEquals(FIRST, text(unfavoriteAndReload(activity), R.id.item_detail));
		assertEquals(1, pages(activity).size());

		View last = page(activity);
		last.findViewById(R.id.buttonFav).performClick();
		idle();
		// With one page left the tap reloads nothing: the same view stays and the table still
		// holds 1 until the screen is left, when 0 is written.
		assertSame(last, page(activity));
		assertEquals("1", favorite(activity, FIRST));
		pick(activity, 1);
		assertEquals("0", favorite(activity, FIRST));
		pick(activity, 3);
		// Nothing is marked any more, so favorites now opens the empty screen.
		assertTrue(content(activity) instanceof noFavFragment);
	}

	@Test
	public void favoritePagerWritesAPageAndDropsItWhenTheNextIsSelected() {
		final MainActivity activity = startWithFavorites();
		final ItemFavoriteFragment favorites = new ItemFavoriteFragment();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, favorites).commit();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return favorites.getView() != null && ((ViewPager) favorites.getView()).getAdapter().getCount() == 3;
			}
		});
		final ViewPager pager = (ViewPager) favorites.getView();
		// record[0] is taken as the fragment of the first page, which shows FIRST.
		ItemDetailFragment first = favorites.record[0];
		assertEquals(FIRST, text(first.getView(), R.id.item_detail));
		first.getView().findViewById(R.id.buttonFav).performClick();
		assertEquals("पसंदीदा से हटाया गया", ShadowToast.getTextOfLatestToast());
		assertEquals("0", favorite(activity, FIRST));
		// The count drops to 2 only after the loader delivers, while the unfavorited page stays
		// and turns white.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter().getCount() == 2;
			}
		});
		assertEquals(R.drawable.faviconwhite44,
				shadowOf(first.getView().findViewById(R.id.buttonFav).getBackground()).getCreatedFromResId());

		pager.setCurrentItem(1);
		idle();
		// Selecting the next page removes the unfavorited fragment, and no remaining child shows
		// its thought.
		assertFalse(first.isAdded());
		for (int i = 0; i < pager.getChildCount(); i++) {
			assertNotEquals(FIRST, text(pager.getChildAt(i), R.id.item_detail));
		}
	}
}
