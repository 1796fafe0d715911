/*
 * Shows every row from the data provider as a page in a horizontally flipping view, in a random
 * order, and lets the user share a thought, open the author's biography or toggle its favorite
 * flag. onCreateView builds the FlipViewController and starts the loader. onLoadFinished wraps the
 * returned cursor in the inner adapter, whose bindView fills each page and wires its buttons.
 * Favorite changes are written back through the content resolver and mirrored in the page's Data
 * object so that later taps toggle from the current state. Analytics hits are sent inside try
 * blocks that ignore any exception, so a failing tracker never stops the screen.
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

public class ItemTryFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private FlipViewController flipView;
	private MyAdapter adapter;
	private ImageButton favButton;
	private ImageButton shareButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.gc();
		flipView = new FlipViewController(getActivity().getBaseContext(),
				FlipViewController.HORIZONTAL);

		// The loader's callbacks come back to this fragment. The flip view has no adapter until
		// onLoadFinished runs.
		getLoaderManager()
				.initLoader(-5, null, this);
		
		try
		{
		// The cast requires the application object to be an AnalyticsHelper. The empty catch
		// swallows a ClassCastException as well as any tracker failure.
		AnalyticsHelper bottomsUp=(AnalyticsHelper) getActivity().getApplication();
		Tracker t=bottomsUp.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
		t.setScreenName("Hindi Thoughts Screen Detail");
		t.send(new HitBuilders.AppViewBuilder().build());
		}catch(Exception e)
		{}
		return flipView;
	}

	@Override
	public void onDestroyView() {
		System.gc();
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {

		// flipView is created in onCreateView, so this relies on that method having run first.
		flipView.onDestroy();
		super.onDestroy();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A null projection, selection and selection arguments fetch every column of every row.
		// Sorting by SQLite's RANDOM() reshuffles the pages on each load.
		CursorLoader loader = new CursorLoader(getActivity(),
				DataProvider.CONTENT_URI_DATA, null, null, null, "RANDOM()");

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Each finished load builds a new adapter over the new cursor and replaces the previous
		// one. onLoaderReset does nothing with the old adapter.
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
			// attachToRoot is false because the adapter's parent view adds the page itself.
			return LayoutInflater.from(context).inflate(
					R.layout.fragment_item_detail, viewGroup, false);

		}

		@Override
		public void bindView(View view, final Context context, Cursor c) {

			// There are ten backgrounds. nextInt(mbgIds.length) yields 0..9, so the index always
			// stays in range.
			int mbgIds[] = {
					R.drawable.nbg1,
					R.drawable.nbg2,
					R.drawable.nbg3,
					R.drawable.nbg4,
					R.drawable.nbg5,
					R.drawable.nbg6,
					R.drawable.nbg7,
					R.drawable.nbg8,
					R.drawable.nbg9,
					R.drawable.nbg10,
					};

			// random background for each page
			FrameLayout layout = (FrameLayout) view
					.findViewById(R.id.layout);
			// A new Random is created on each bind, so a page can get a different background every
			// time it is rebound.
			Random rgenerator = new Random();
			layout.setBackgroundResource(mbgIds[rgenerator.nextInt(mbgIds.length)]);

			// These column names must match the columns the provider returns.
			final String author = c
					.getString(c
							.getColumnIndex("author"));
			String favorite = c.getString(c
					.getColumnIndex("favorite"));
			final String tid = c.getString(c
					.getColumnIndex("_id"));
			final String content = c.getString(c
					.getColumnIndex("thoughts"));
			final String author_id = c.getString(c
					.getColumnIndex("author_id"));
			final String detail = c.getString(c
					.getColumnIndex("detail"));
			final String birthdate=c.getString(c.getColumnIndex("birthdate"));

			// Data carries the row's values into the click listeners below. Its favorite field is
			// updated on each tap, so repeated taps see the current state rather than the value
			// the cursor held at bind time.
			final Data data = new Data(tid, content, author, favorite,
					author_id,detail);

			RoundImage image = (RoundImage) view
					.findViewById(R.id.roundimageView2);
			// The resource id returned by GetImage is passed straight to setImageResource.
			int imageId = new GetImage().getImage(author_id);

			image.setImageResource(imageId);

			final ImageButton favButton = (ImageButton) view
					.findViewById(R.id.buttonFav);
			// Only the exact text "0", in any case, shows the white icon. Any other value counts
			// as a favorite.
			if (data.getFavorite().equalsIgnoreCase("0")) {
				favButton.setBackgroundResource(R.drawable.faviconwhite44);
			} else {
				favButton.setBackgroundResource(R.drawable.faviconred44);
			}
			ImageButton shareButton = (ImageButton) view
					.findViewById(R.id.buttonShare);
			shareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try
					{
					AnalyticsHelper bottomsUp=(AnalyticsHelper) getActivity().getApplication();
					Tracker t=bottomsUp.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
					t.setScreenName("Hindi Thoughts Shared");
					t.send(new HitBuilders.AppViewBuilder().build());
					}catch(Exception e)
					{}
					// The shared text is the thought, " - ", the author name and then a fixed
					// trailer. The chooser title comes from the ShareThought string resource.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					share.putExtra(Intent.EXTRA_TEXT, data.getThought()
							+ " - " + author
							+ "\r\n\n\u0938\u093e\u092d\u093e\u0930: \u0938\u094d\u092A\u0940\u0915\u093F\u0902\u0917 \u091F\u094D\u0930\u0940 \u092A\u094D\u0930\u0947\u0930\u0915 \u0938\u0941\u0935\u093F\u091A\u093E\u0930 \u0910\u092A \r\n ");

					startActivity(Intent.createChooser(share,
							getResources().getString(R.string.ShareThought)));
				}

			});

			((TextView) view.findViewById(R.id.item_detail)).setText(Html
					.fromHtml(content));
			// This is the same view whose text was set above. Because the content is passed
			// through Html.fromHtml, markup in the thoughts column is rendered.
			TextView text1 = (TextView) view.findViewById(R.id.item_detail);
			
				// The font is loaded from assets again on every bind.
				Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/APARAJB.TTF");
			text1.setTypeface(font);
			
			
			final TextView text2 = (TextView) view.findViewById(R.id.author);
			text2.setText(author);
			
			
			
			RelativeLayout footer = (RelativeLayout) view.findViewById(R.id.footer);
			
			// The footer and the author name (text2) open the same biography screen with the same
			// extras.
			footer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					System.out.println("clicked");
					Intent intent = new Intent(getActivity(),ItemAuthorBiography.class);
					intent.putExtra("_id", author_id);
					intent.putExtra("name",author);
					intent.putExtra("dob","abcd");
					// A null birthdate or detail is sent as an empty string, so the biography
					// screen always receives both "dob" and "text".
					if (birthdate != null) {
						intent.putExtra("dob",birthdate);
					} else {
						intent.putExtra("dob","");
					}
					// text passing
					if (detail != null) {
						intent.putExtra("text", detail);
					} else {
						intent.putExtra("text", "");
					}
					// The biography is not opened when author_id is the string "117".
					if(!author_id.equals("117")){
					getActivity().startActivity(intent);
					}
					
					
				}});
			 
			text2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						System.out.println("clicked");
						Intent intent = new Intent(getActivity(),ItemAuthorBiography.class);
						intent.putExtra("_id", author_id);
						intent.putExtra("name",author);
						intent.putExtra("dob","abcd");
						if (birthdate != null) {
							intent.putExtra("dob",birthdate);
						} else {
							intent.putExtra("dob","");
						}
						// text passing
						if (detail != null) {
							intent.putExtra("text", detail);
						} else {
							intent.putExtra("text", "");
						}
						if(!author_id.equals("117")){
						getActivity().startActivity(intent);
						}
						
						
					}});

			
			favButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row id must parse as an int, or this throws NumberFormatException.
					Uri contentUri = ContentUris.withAppendedId(
							DataProvider.CONTENT_URI_DATA,
							Integer.parseInt(data.getID()));
                    ContentValues cv=new ContentValues();
                 int fav=   Integer.parseInt(data.getFavorite());
					// This toggles the flag. For example, a stored "0" is written as "1", while
					// "1" or any other number is written as "0".
					if(fav==0)
					{
						cv.put("favorite", "1");
						// hitlike(true) is called in both branches, for adding and for removing.
						flipView.hitlike(true);
						data.setFavorite("1");
						favButton.setBackgroundResource(R.drawable.faviconred44);
						Toast.makeText(getActivity(),
								getResources().getString(R.string.add), Toast.LENGTH_SHORT).show();
					}
					else
					{
						cv.put("favorite", "0");
						flipView.hitlike(true);
						data.setFavorite("0");
						favButton.setBackgroundResource(R.drawable.faviconwhite44);
						Toast.makeText(getActivity(),
								getResources().getString(R.string.remove), Toast.LENGTH_SHORT).show();
					}
					
					System.out.println("hit fav");
					// The row URI selects this thought. The id is also passed as a selection
					// argument alongside a null selection.
					getActivity().getContentResolver().update(
							contentUri, cv,
							null,
							new String[]{data.getID()});

				}
			});

		}
	}
}
