/*
 * Not an assertion test: it launches the main screen through the shared test helpers and prints
 * the action bar title, the drawer entry names from position 1 on, and the author and thought on
 * the first shown page.
 */
package com.alratia.hindithoughts;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as MainActivity under Robolectric and prints what its first screen shows. Run it
 * with the start command in README.md; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		MainActivity activity = Screens.start();
		System.out.println("Title: " + activity.getActionBar().getTitle());
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
			System.out.println("Drawer: " + ((DrawerItem) drawer.getAdapter().getItem(i)).getItemName());
		}
		View page = Screens.page(activity);
		System.out.println("Author: " + Screens.text(page, R.id.author));
		System.out.println("Thought: " + Screens.text(page, R.id.item_detail));
	}
}
