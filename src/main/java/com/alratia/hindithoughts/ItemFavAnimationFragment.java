/*
 * Shows the rows whose favorite column is 1 as flippable pages in a FlipViewController, filled by
 * a CursorLoader whose cursor is wrapped in the inner CursorAdapter. Each bound page shows the
 * thought, the author and a random background, with buttons to share, to open the author's
 * biography, or to toggle the favorite flag. A toggle writes to the content provider at once,
 * except when the helper's favorite count is not above one. In that case the update is held in the
 * shared fields contentUri, cv, changed and info, and onDestroy applies it.
 */
package com.alratia.hindithoughts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

public class ItemFavAnimationFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private MyAdapter adapter;

	private ImageButton shareButton, favButton;

	Uri contentUri;
	ContentValues cv = new ContentValues();
	private FlipViewController flipView;
	boolean changed = false;

	String info = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.gc();
		flipView = new FlipViewController(getActivity().getBaseContext(),
				FlipViewController.HORIZONTAL);

		// Loader id -5 calls back into this fragment, and onLoadFinished then builds the page
		// adapter, so the flip view starts empty until the first cursor arrives.
		getLoaderManager().initLoader(-5, null, this);
		// Any analytics failure, including a cast failure when the application is not an
		// AnalyticsHelper, is swallowed so the view is still returned.
		try {
			AnalyticsHelper apptrack = ((AnalyticsHelper) getActivity()
					.getApplication());
			Tracker mTracker = apptrack
					.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
			mTracker.setScreenName("Hindi Thoughts Screen Favorites");
			mTracker.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}
		return flipView;

	}



	@Override
	public void onDestroyView() {
		System.gc();
		super.onDestroyView();

	}
	@Override
	public void onDestroy() {
		// Applies the favorite removal held back by the click listener, using the URI and values
		// left in the fields by that click, then clears the flag.
		if (changed) {
			getActivity().getContentResolver().update(contentUri, cv, null,
					new String[] { info });
			changed = false;
		}
		flipView.onDestroy();
		super.onDestroy();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		// A null projection returns every column, and bindView reads them by name; the selection
		// limits the rows to favorites.
		CursorLoader loader = new CursorLoader(getActivity(),
				DataProvider.CONTENT_URI_DATA, null, "favorite = 1", null, null);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		// Each delivered cursor gets a new adapter; onLoaderReset does nothing, so the last
		// adapter keeps its cursor.
		flipView.setAdapter(new MyAdapter(getActivity().getBaseContext(), data));

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	private class MyAdapter extends CursorAdapter {
		private Cursor mCursor;

		public MyAdapter(Context context, Cursor c) {
			super(context, c);
			mCursor = c;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

			return LayoutInflater.from(context).inflate(
					R.layout.fragment_item_detail, viewGroup, false);

		}

		@Override
		public void bindView(View view, Context context, Cursor c) {

			// A background is drawn at random from these ten on every bind, so a rebound page can
			// show a different background.
			int[] mbgIds = new int[] { R.drawable.nbg1, R.drawable.nbg2,
					R.drawable.nbg3, R.drawable.nbg4, R.drawable.nbg5,
					R.drawable.nbg6, R.drawable.nbg7, R.drawable.nbg8,
					R.drawable.nbg9, R.drawable.nbg10 };
			FrameLayout layout = (FrameLayout) view.findViewById(R.id.layout);
			Random rgenerator = new Random();
			layout.setBackgroundResource(mbgIds[rgenerator.nextInt(mbgIds.length)]);

			// These are final locals, so the listeners keep this row's values even after the
			// cursor moves to another row.
			final String author = c.getString(c.getColumnIndex("author"));
			String favorite = c.getString(c.getColumnIndex("favorite"));
			String tid = c.getString(c.getColumnIndex("_id"));
			String content = c.getString(c.getColumnIndex("thoughts"));

			final String author_id = c.getString(c.getColumnIndex("author_id"));

			final String detail = c.getString(c.getColumnIndex("detail"));
			final String birthdate = c.getString(c
					.getColumnIndex("birthdate"));

			final Data data = new Data(tid, content, author, favorite,
					author_id, detail);

			RoundImage image = (RoundImage) view
					.findViewById(R.id.roundimageView2);

			// The author's round image comes from GetImage for this author_id.
			int imageId = new GetImage().getImage(author_id);
			image.setImageResource(imageId);

			final ImageButton favButton = (ImageButton) view.findViewById(R.id.buttonFav);

			// Only "0" shows the white icon; any other stored value shows the red one.
			if (data.getFavorite().equalsIgnoreCase("0")) {
				favButton.setBackgroundResource(R.drawable.faviconwhite44);
			} else
				favButton.setBackgroundResource(R.drawable.faviconred44);

			ImageButton shareButton = (ImageButton) view.findViewById(R.id.buttonShare);
			shareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try{ AnalyticsHelper apptrack = ((AnalyticsHelper) getActivity().getApplication());
					  Tracker mTracker = apptrack
								.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
					  mTracker.setScreenName("Hindi Thoughts Shared");
					  mTracker.send(new HitBuilders.AppViewBuilder().build());
					}catch(Exception e){} 
					// The shared text is the thought, " - ", the author, and then a fixed
					// attribution line.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					share.putExtra(
							Intent.EXTRA_TEXT,
							data.getThought()
									+ " - "
									+ author
									+ "\r\n\n"+ "साभार: स्पीकिंग ट्री प्रेरक सुविचार ऐप" + " \r\n ");
					startActivity(Intent.createChooser(share,
							getResources().getString(R.string.ShareThought)));
				}
			});
			TextView text = (TextView) view.findViewById(R.id.item_detail);

			text.setText(Html.fromHtml(content));

			// The typeface is loaded from assets again on every bind.
			Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/APARAJB.TTF");
			text.setTypeface(font);
			TextView text2 = (TextView) view.findViewById(R.id.author);
			text2.setText(author);
			// Launch the author biography for the corresponding item.

			RelativeLayout footer = (RelativeLayout) view
					.findViewById(R.id.footer);

			// Opens the biography with the author's id, name, birthdate and detail; the
			// author-name click below builds the same intent.
			footer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					System.out.println("clicked");
					Intent intent = new Intent(getActivity(),
							ItemAuthorBiography.class);
					intent.putExtra("_id", author_id);
					intent.putExtra("name", author);

					// This value is always overwritten by the if/else below, so the extra ends up
					// as the birthdate or an empty string.
					intent.putExtra("dob", "abcd");
					if (birthdate != null) {

						intent.putExtra("dob", birthdate);
					} else
						intent.putExtra("dob", "");

					if (detail != null) {
						intent.putExtra("text", detail);
					} else
						intent.putExtra("text", "");

					// Author id "117" never opens the biography, from either listener.
					if (!author_id.equals("117")) {
						getActivity().startActivity(intent);
					}

				}

			});

			text2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					System.out.println("clicked");

					Intent intent = new Intent(getActivity(),
							ItemAuthorBiography.class);
					intent.putExtra("_id", author_id);
					intent.putExtra("name", author);

					intent.putExtra("dob", "abcd");
					if (birthdate != null) {

						intent.putExtra("dob", birthdate);
					} else
						intent.putExtra("dob", "");

					if (detail != null) {
						intent.putExtra("text", detail);
					} else
						intent.putExtra("text", "");

					if (!author_id.equals("117")) {
						getActivity().startActivity(intent);
					}
				}
			});
			favButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// parseInt throws NumberFormatException if the row id is not numeric; the URI
					// ends with that id.
					contentUri = ContentUris.withAppendedId(
							DataProvider.CONTENT_URI_DATA,
							Integer.parseInt(data.getID()));
					// State is read from the Data object rather than the cursor, so repeated
					// clicks alternate between adding and removing even before the loader reloads.
					int fav = Integer.parseInt(data.getFavorite());

					if (fav == 0) {
						cv.put("favorite", "1");
						flipView.hitlike(true);

						data.setFavorite("1");
						favButton
								.setBackgroundResource(R.drawable.faviconred44);
						getActivity().getContentResolver().update(contentUri,
								cv, null,
								new String[] { data.getID() });
						Toast.makeText(
								getActivity(),
								getResources().getString(R.string.add),
								Toast.LENGTH_SHORT).show();
					} else {
						DataProvider.DbHelper db = new DataProvider.DbHelper(getActivity());

						cv.put("favorite", "0");
						data.setFavorite("0");
						favButton
								.setBackgroundResource(R.drawable.faviconwhite44);

						// With a count above one, the update and the toast happen now. Otherwise
						// changed and info defer the update, and the icon and data still show "0"
						// at once.
						if (db.getFavoriteQuotesCount() > 1) {
							flipView.hitlike(true);
							getActivity().getContentResolver().update(
									contentUri,
									cv,
									null,
									new String[] { data.getID() });
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.remove),
									Toast.LENGTH_SHORT).show();
						}

						else {
							// The last favorite is only removed once the fragment is destroyed
							changed = true;
							// The id kept here becomes the selection argument of the deferred
							// update in onDestroy.
							info = data.getID();
						}
					}

				}

			});

		}

	}

}
