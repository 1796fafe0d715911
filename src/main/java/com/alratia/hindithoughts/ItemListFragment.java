/*
 * Queries one row per author_id, the one with the smallest _id, and shows the author names in a
 * list; each list item id is that row's _id and is passed to the host on a tap.
 */
package com.alratia.hindithoughts;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists every author once, by name; a tap hands that author's first row id to the host.
 */
public class ItemListFragment extends ListFragment {

	private Cursor authors;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		authors = getActivity().getContentResolver().query(
				DataProvider.CONTENT_URI_DATA, new String[] { "_id", "author" },
				"_id IN (SELECT MIN(_id) FROM data GROUP BY author_id)", null, null);
		// The cursor carries _id because the cursor adapter requires that column; the fragment
		// owns the cursor and closes it in onDestroy.
		setListAdapter(new SimpleCursorAdapter(getActivity(),
				android.R.layout.simple_list_item_1, authors,
				new String[] { "author" }, new int[] { android.R.id.text1 }, 0));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The host must implement OnFragmentInteractionListener.
		((OnFragmentInteractionListener) getActivity()).onItemSelected(id);
	}

	@Override
	public void onDestroy() {
		authors.close();
		super.onDestroy();
	}
}
