/*
 * Checks that starting the app again after a change does not refill the table: it still holds the
 * ten rows and keeps the one favorite set before.
 */
package com.alratia.hindithoughts;

import static com.alratia.hindithoughts.Screens.*;
import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

	@Test
	public void aLaterStartKeepsTheFilledDatabase() {
		MainActivity activity = start();
		setFavorite(activity, 2, "1");
		start();
		Cursor c = activity.getContentResolver().query(DataProvider.CONTENT_URI_DATA, null, null, null, null);
		assertEquals(10, c.getCount());
		c.close();
		assertEquals(1, new DataProvider.DbHelper(activity).getFavoriteQuotesCount());
	}
}
