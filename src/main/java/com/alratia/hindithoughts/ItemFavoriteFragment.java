/*
 * Pages through favorite rows in a ViewPager, one ItemDetailFragment per cursor row, each created
 * with that row's _id. The adapter stores created fragments in the three-slot array record,
 * indexed by position modulo 3. When a page is selected, a neighbour whose data favorite is "0" is
 * removed through a fragment transaction and notifyDataSetChanged. getItemPosition then refreshes
 * the current page and clears the leftChanged/rightChanged flag set for that neighbour. A page
 * transformer fades and shrinks the page to the right during swipes.
 */
package com.alratia.hindithoughts;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ItemFavoriteFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Ring of the last three created fragments, with slot = position % 3; for example, positions 2
	 * and 5 share slot 2, so only the current page and its neighbours are expected to be found.
	 */
	ItemDetailFragment[] record = new ItemDetailFragment[3];

	private ImageButton shareButton, favButton;
	boolean leftChanged = false;
	boolean rightChanged = false;
	private ViewPager mPager;

	private CursorPagerAdapter adapter;

	private OnFragmentInteractionListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			AnalyticsHelper apptrack = ((AnalyticsHelper) getActivity()
					.getApplication());
			Tracker mTracker = apptrack
					.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
			mTracker.setScreenName("Hindi Thoughts Favorite View");
			mTracker.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View rootView = inflater.inflate(R.layout.fragment_item_pager,
				container, false);

		mPager = (ViewPager) rootView.findViewById(R.id.pager);

		// The adapter is created below with a null cursor, so getCount is 0 until onLoadFinished
		// swaps in the loaded cursor.
		getLoaderManager().initLoader(-5, null, this);

		// ViewPager raises a limit below 1 to 1, so the neighbours on each side are still created,
		// and record depends on that.
		mPager.setOffscreenPageLimit(0);

		adapter = new CursorPagerAdapter(getChildFragmentManager(), null);

		mPager.setAdapter(adapter);

		mPager.setPageTransformer(false, new ViewPager.PageTransformer() {
			private float MIN_SCALE = 0.75f;
			private float MIN_ALPHA = 0.5f;

			@Override
			public void transformPage(View view, float position) {

				int pageWidth = view.getWidth();

				if (position < -1) { // [-Infinity,-1)
					// This page is way off-screen to the left.
					view.setAlpha(0);

				} else if (position <= 0) { // [-1,0]
					// Use the default slide transition when moving to the left
					// page
					view.setAlpha(1);
					view.setTranslationX(0);
					view.setScaleX(1);
					view.setScaleY(1);

				} else if (position <= 1) { // (0,1]
					// Fade the page out.
					view.setAlpha(1 - position);

					// Counteract the default slide transition
					view.setTranslationX(pageWidth * -position);

					// Scale the page down (between MIN_SCALE and 1)
					float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)
							* (1 - Math.abs(position));
					// For example, position 0.4 gives alpha 0.6 and scaleFactor 0.75 + 0.25 × 0.6
					// = 0.9, while the translation of -0.4 × width offsets the slide.
					view.setScaleX(scaleFactor);
					view.setScaleY(scaleFactor);

				} else { // (1,+Infinity]
					// This page is way off-screen to the right.
					view.setAlpha(0);
				}

			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {

				// The position > 0 guard keeps the slot index from going negative; only the
				// right-hand check tests for an empty slot.
				if (position > 0 && record[(position - 1) % 3].data.getFavorite().equals("0")) {

					leftChanged = true;
					adapter.removeLeft(position);
				}

				if (record[(position + 1) % 3] != null && record[(position + 1) % 3].data.getFavorite()
						.equals("0")) {

					rightChanged = true;
					adapter.removeRight(position);
				}

			}
		});
		return rootView;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		CursorLoader loader = new CursorLoader(getActivity(),
				DataProvider.CONTENT_URI_DATA, null, "favorite = 1", null, null);

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		adapter.swapCursor(data);

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);

	}

	private class CursorPagerAdapter extends FragmentStatePagerAdapter {

		private FragmentManager fmanager;

		private Cursor mCursor;

		public CursorPagerAdapter(FragmentManager fm, Cursor c) {
			super(fm);
			fmanager = fm;
			mCursor = c;

		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;
			// A position the cursor cannot reach yields a null fragment.
			if (mCursor.moveToPosition(position)) {
				Bundle arguments = new Bundle();
				arguments.putLong(ItemDetailFragment.ARG_ITEM_ID,
						mCursor.getLong(mCursor.getColumnIndex("_id")));

				fragment = new ItemDetailFragment();
				fragment.setArguments(arguments);
				// Overwrites whichever fragment held this slot three positions away.
				record[position % 3] = (ItemDetailFragment) fragment;

			} else {

				fragment = null;

			}

			return fragment;

		}

		@Override
		public int getCount() {
			// No cursor means no pages.
			return (mCursor != null) ? mCursor.getCount() : 0;
		}

		public void swapCursor(Cursor c) {
			mCursor = c;

			try {
				// Exceptions from the refresh are printed and swallowed.
				notifyDataSetChanged();
			} catch (Exception e) {
				System.out.println("exception caught");
			}

		}

		public void removeLeft(int position) {

			// The favorite flag is checked again before removal; notifyDataSetChanged then makes
			// the pager call getItemPosition for each live fragment.
			ItemDetailFragment fragment = adapter.getFragment(position - 1);

			if (fragment.data.getFavorite().equals("0")) {
				fmanager.beginTransaction().remove(fragment).commit();
				notifyDataSetChanged();

			}

		}

		public void removeRight(int position) {

			ItemDetailFragment fragment = adapter.getFragment(position + 1);

			if (fragment.data.getFavorite().equals("0")) {
				fmanager.beginTransaction().remove(fragment).commit();
				notifyDataSetChanged();

			}

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		private ItemDetailFragment getFragment(int position) {
			return record[position % 3];
		}

		@Override
		public int getItemPosition(Object object) {
			// The current page is refreshed with update(0 or 1) and keeps its place unless it is
			// the only page. Every other fragment gets POSITION_NONE and is rebuilt. When a
			// neighbour matches, the flag for that side is cleared.
			ItemDetailFragment f = (ItemDetailFragment) object;

			int position = mPager.getCurrentItem();
			ItemDetailFragment prev = null, next = null;

			ItemDetailFragment current = adapter.getFragment(position);

			if (position > 0) {
				prev = adapter.getFragment(position - 1);
			}

			if (position < getCount() - 1) {
				next = adapter.getFragment(position + 1);

			}

			if (current.equals(f)) {

				int fav = Integer.parseInt(f.data.getFavorite());

				if (fav == 1)
					f.update(1);
				else
					f.update(0);

				if (getCount() != 1)
					return super.getItemPosition(object);
				else
					return POSITION_NONE;

			}
			else if(prev!=null && prev.equals(f) && leftChanged)
			{
				leftChanged=false;
			}
			else if(next!=null && next.equals(f) && rightChanged)
			{
				rightChanged=false;
			}
			return POSITION_NONE;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnFragmentInteractionListener; otherwise attaching
			// fails with a ClassCastException naming the activity.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

}
