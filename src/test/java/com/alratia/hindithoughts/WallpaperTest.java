/*
 * Opens the wallpaper screen from the drawer and picks a background. It then checks that the
 * system wallpaper and a toast follow, and that back returns to the thoughts screen with its
 * title.
 */
package com.alratia.hindithoughts;

import static com.alratia.hindithoughts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void pickingABackgroundSetsTheWallpaperAndBackReturns() {
		MainActivity activity = start();
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 4, 0);
		idle();
		assertEquals("  वॉलपेपर", activity.getActionBar().getTitle().toString());
		GridView grid = (GridView) content(activity).getView();
		assertEquals(10, grid.getAdapter().getCount());

		// Position 2 is zero-based, so it picks the third background, nbg3.
		grid.performItemClick(null, 2, 0);
		assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)
				.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.nbg3)));
		assertEquals("वॉलपेपर लगा दिया गया", ShadowToast.getTextOfLatestToast());

		activity.onBackPressed();
		idle();
		assertTrue(content(activity) instanceof ItemTryFragment);
		assertEquals("  सुविचार", activity.getActionBar().getTitle().toString());
	}
}
