/*
 * Exercises the authors screen and the biography activity. Helpers reach the list through drawer
 * position 2, tap an author row and capture the intent a tap starts. The tests check the author
 * list, the per-author thought pages, the biography contents and back navigation, and that a VIEW
 * link ending in an author id opens the biography.
 */
package com.alratia.hindithoughts;

import static com.alratia.hindithoughts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {

	private static ItemListFragment openAuthors(MainActivity activity) {
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 2, 0);
		idle();
		return (ItemListFragment) content(activity);
	}

	/** Taps the author at this list position and waits for their thoughts. */
	private static View openAuthor(MainActivity activity, int position) {
		ItemListFragment list = openAuthors(activity);
		// The adapter's item id is passed as the click id, since the fragment forwards that id,
		// the author's first row _id, to the host.
		list.getListView().performItemClick(null, position, list.getListAdapter().getItemId(position));
		return waitForPage(activity);
	}

	private static ItemAuthorBiography openBiography(MainActivity activity, View tapped) {
		tapped.performClick();
		// The tap starts the activity only as a recorded intent, so the biography is built from
		// that intent in order to inspect it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemAuthorBiography.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ItemAuthorBiography.class, intent).setup().get();
	}

	@Test
	public void authorsListShowsEachAuthorOnce() {
		ItemListFragment list = openAuthors(start());
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			names.add(((Cursor) list.getListAdapter().getItem(i)).getString(1));
		}
		// One name per author_id, in the order the query returns them; position 3 is the author
		// the later test treats as id 117.
		assertEquals(Arrays.asList("आचार्य विनय", "सुधा वर्मा", "रमेश चंद्र", "अज्ञात"), names);
	}

	@Test
	public void authorShowsOnlyTheirThoughtsAndBackReturnsToTheList() {
		MainActivity activity = start();
		openAuthor(activity, 1);
		assertTrue(content(activity) instanceof ItemAuthorAnimationFragment);
		List<View> pages = pages(activity);
		// Three of the ten thoughts belong to the author at position 1, and every page must name
		// that author.
		assertEquals(3, pages.size());
		for (View page : pages) {
			assertEquals("सुधा वर्मा", text(page, R.id.author));
		}
		View page = page(activity);
		page.findViewById(R.id.buttonFav).performClick();
		assertEquals("1", favorite(activity, text(page, R.id.item_detail)));

		activity.onBackPressed();
		idle();
		assertTrue(content(activity) instanceof ItemListFragment);
		// The expected title includes two leading spaces.
		assertEquals("  लेखक", activity.getActionBar().getTitle().toString());
	}

	@Test
	public void authorNameAndFooterOpenTheBiographyButNotFor117() {
		MainActivity activity = start();
		ItemAuthorBiography bio = openBiography(activity, openAuthor(activity, 0).findViewById(R.id.author));
		// Author 1's biography must show the large picture, the name, the birth date and the
		// biography text loaded into the WebView.
		assertEquals(R.drawable.author_1_big, shadowOf(((ImageView) bio.findViewById(R.id.roundimageView3))
				.getDrawable()).getCreatedFromResId());
		assertEquals("आचार्य विनय", text(bio.getWindow().getDecorView(), R.id.text_name));
		assertEquals("12 जनवरी 1950", text(bio.getWindow().getDecorView(), R.id.text_dob));
		assertTrue(shadowOf((WebView) bio.findViewById(R.id.biography)).getLastLoadData().data
				.contains("आचार्य विनय गाँव के एक शिक्षक हैं"));
		bio.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(bio.isFinishing());

		// The footer is a second way into the biography; this author is expected to show the same
		// fallback birth date text as an unknown id.
		bio = openBiography(activity, openAuthor(activity, 2).findViewById(R.id.footer));
		assertEquals("जन्मतिथि अज्ञात", text(bio.getWindow().getDecorView(), R.id.text_dob));

		openAuthor(activity, 3).findViewById(R.id.author).performClick();
		// For the author at position 3, a tap on the name starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void viewLinkOpensThatAuthorsBiography() {
		MainActivity activity = start();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://hindiquotes.com/biography/2"));
		// Resolution checks that the manifest routes such links to ItemAuthorBiography.
		ResolveInfo target = activity.getPackageManager().resolveActivity(link, 0);
		assertEquals(ItemAuthorBiography.class.getName(), target.activityInfo.name);
		ItemAuthorBiography bio = Robolectric.buildActivity(ItemAuthorBiography.class, link).setup().get();
		assertEquals(R.drawable.author_2_big, shadowOf(((ImageView) bio.findViewById(R.id.roundimageView3))
				.getDrawable()).getCreatedFromResId());
		assertEquals("सुधा वर्मा", text(bio.getWindow().getDecorView(), R.id.text_name));
		assertEquals("5 मार्च 1962", text(bio.getWindow().getDecorView(), R.id.text_dob));

		// The link's trailing number is the author_id: 2 gives that author's large picture and
		// details, while 999, unknown to GetImage, gives the default picture and the fallback
		// birth date.
		link.setData(Uri.parse("http://hindiquotes.com/biography/999"));
		bio = Robolectric.buildActivity(ItemAuthorBiography.class, link).setup().get();
		assertEquals(R.drawable.author_default_big, shadowOf(((ImageView) bio.findViewById(R.id.roundimageView3))
				.getDrawable()).getCreatedFromResId());
		assertEquals("जन्मतिथि अज्ञात", text(bio.getWindow().getDecorView(), R.id.text_dob));
	}
}
