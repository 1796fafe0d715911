/*
 * Shows every thought of one author as pages in a horizontal FlipViewController and lets the user
 * share a thought, mark it as a favourite or open the author's biography. onCreateView reads the
 * author id from the arguments, starts a loader and returns the flip view. The loader, from
 * onCreateLoader, queries the data provider for rows with that author_id. When it finishes,
 * onLoadFinished wraps the cursor in a MyAdapter, whose bindView fills each page from one row and
 * wires its buttons. A favourite toggle writes the new value back through the content resolver and
 * also updates the Data object kept for that page.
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

public class ItemAuthorAnimationFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
					

	/**
	 * Built in onCreateView, returned as the fragment's whole view, given a fresh adapter on every
	 * finished load, and told of onDestroy.
	 */
	private FlipViewController flipView;
	private MyAdapter adapter;
	private ImageButton favButton ;
	private ImageButton shareButton;
	/**
	 * Set from the arguments in onCreateView, and read by onCreateLoader to build the query's
	 * selection.
	 */
	private long authorId;
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.gc();
		
		 // The "id" argument is required and must be read before initLoader, because
		 // onCreateLoader builds its selection from authorId.
		 authorId = getArguments().getLong("id");
		// The flip view is created in code rather than inflated, so container and inflater are not
		// used, and it uses the activity's base context.
		flipView = new FlipViewController(getActivity().getBaseContext(),
				FlipViewController.HORIZONTAL);
		
		// Loader id -5 ties this fragment to one loader. If a loader with that id already exists,
		// initLoader reuses it and its last cursor instead of querying again.
		getLoaderManager().initLoader(-5, null, this);
		// Every exception from the analytics block is swallowed. A failing cast of the Application
		// to AnalyticsHelper or a failing tracker call therefore never stops the view from being
		// created.
		try {
		    // Get tracker.
		    AnalyticsHelper bottomsUp = (AnalyticsHelper) getActivity().getApplication();
		    Tracker t = bottomsUp.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
		    // Set screen name.
		    t.setScreenName("Hindi Thoughts Screen Authors");

		// Send a screen view.
		    t.send(new HitBuilders.AppViewBuilder().build());

		} catch (Exception e) { }
			
			return flipView;

	}
	
	@Override
	public void onDestroyView() {
		System.gc();
		super.onDestroyView();
	}
	
	
	@Override
	public void onDestroy() {
		
		// flipView is assigned in onCreateView, so this call expects the view to have been created
		// at least once.
		flipView.onDestroy();
		super.onDestroy();
	}
	

	/**
	 * The loader id and args are ignored. All columns are requested (null projection) and no sort
	 * order is given, so page order is whatever the provider returns.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		 // authorId is a long, so it goes into the selection unquoted; for example, 42 gives
		 // "author_id = 42".
		 CursorLoader loader = new CursorLoader(
					getActivity() ,
					DataProvider.CONTENT_URI_DATA,null, "author_id = " + authorId , null,null);
			return loader;
	}

@Override
public void onLoadFinished(Loader<Cursor> loader, Cursor data) { 
	// Each finished load builds a new adapter around the new cursor. The CursorLoader owns the
	// cursor and closes old ones itself, so the adapter must not close it.
	flipView.setAdapter(new MyAdapter(getActivity().getBaseContext(),data));
}

@Override
public void onLoaderReset(Loader<Cursor> loader) {


}

/**
 * CursorAdapter moves the cursor to a page's row, then calls newView when a page view must be
 * created and bindView to fill it from that row.
 */
private class MyAdapter extends CursorAdapter {
	private Cursor mCursor;



	public MyAdapter(Context context, Cursor c) {
		super(context, c);
		mCursor = c;
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		// attachToRoot is false because the caller of the adapter attaches the returned page to
		// its parent.
		return LayoutInflater.from(context).inflate(R.layout.fragment_item_detail, viewGroup,false);
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {
		
		 // Ten background drawables. One is picked at random on every bind, so the same row can
		 // show a different background when it is bound again.
		 int[] mbgIds = new int[] { 
		           R.drawable.nbg1, R.drawable.nbg2, 
		          R.drawable.nbg3, R.drawable.nbg4, 
		           R.drawable.nbg5,R.drawable.nbg6,R.drawable.nbg7,R.drawable.nbg8,R.drawable.nbg9, R.drawable.nbg10 } ;
		
		
		FrameLayout layout = (FrameLayout) view.findViewById(R.id.layout);
		Random rgenerator = new Random();
		// nextInt(10) yields 0 to 9, which is always a valid index into the array above.
		layout.setBackgroundResource(mbgIds[rgenerator.nextInt(mbgIds.length)]);
		String author = c.getString(c.getColumnIndex("author"));
	    final String favorite = c.getString(c.getColumnIndex("favorite"));
	    String tid = c.getString(c.getColumnIndex("_id"));
	    final String content = c.getString(c.getColumnIndex("thoughts"));	
	    final String author_id = c.getString(c.getColumnIndex("author_id"));
	    final String detail = c.getString(c.getColumnIndex("detail"));
	    final String birthdate = c.getString(c.getColumnIndex("birthdate"));
	    // The listeners below capture this Data object. A favourite toggle changes it, so the next
	    // tap on the same page reads the updated value rather than the cursor's original one.
	    final Data data = new Data(tid ,content ,author ,favorite, author_id, detail);
	    
        RoundImage image = (RoundImage)view.findViewById(R.id.roundimageView2);
 		int imageId = new GetImage().getImage(author_id);
 	    image.setImageResource(imageId);	    
        
		
        final ImageButton favButton = (ImageButton) view.findViewById(R.id.buttonFav);
        
        // Only a value equal to "0" (ignoring case) shows the white icon; any other value shows
        // the red one.
        if  (data.getFavorite().equalsIgnoreCase("0"))
		{
		    favButton.setBackgroundResource(R.drawable.faviconwhite44);
		}
		else
		{
	    	favButton.setBackgroundResource(R.drawable.faviconred44);
		}
        final ImageButton shareButton = (ImageButton) view.findViewById(R.id.buttonShare);
		// Share first sends an analytics screen view, swallowing any exception. It then offers a
		// plain-text ACTION_SEND through a chooser. The text is the thought, " - ", the author,
		// line breaks and a fixed credit line.
		shareButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try {
				    // Get tracker.
				    AnalyticsHelper bottomsUp = (AnalyticsHelper) getActivity().getApplication();
				    Tracker t = bottomsUp.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
				    // Set screen name.
				    t.setScreenName("Hindi Thoughts Shared");

				// Send a screen view.
				    t.send(new HitBuilders.AppViewBuilder().build());

				} catch (Exception e) { }
								
										Intent share = new Intent(Intent.ACTION_SEND);
										share.setType("text/plain");
										// On newer platform versions, FLAG_ACTIVITY_NEW_DOCUMENT
										// lets the share target open as its own entry in recents.
										share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
										share.putExtra(Intent.EXTRA_TEXT, data.getThought() + " - " + author + "\r\n"+ "\n" + "साभार: स्पीकिंग ट्री प्रेरक सुविचार ऐप " + "\r\n" +" ");				
										startActivity(Intent.createChooser(share, getResources().getString(R.string.ShareThought)));
				
			}
		});  
        
        
        TextView text1 = (TextView) view.findViewById(R.id.item_detail);
		// The stored thought is parsed as HTML, so markup in it is rendered rather than shown as
		// tags.
		text1.setText( Html.fromHtml(content));
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/APARAJB.TTF");
		text1.setTypeface(font);
		
		TextView text = (TextView) view.findViewById(R.id.author);
		 text.setText(author);
		 RelativeLayout footer = (RelativeLayout) view.findViewById(R.id.footer);
		  // Tapping the footer opens ItemAuthorBiography with the author id, name, birth date and
		  // detail. A null birth date or detail is sent as "".
		  footer.setOnClickListener(new View.OnClickListener() {
		           @Override
		           public void onClick(View view) {
		               System.out.println("clicked");  
		            	Intent intent = new Intent( getActivity() ,
		                        ItemAuthorBiography.class);
		            	intent.putExtra("_id", author_id);
		            	intent.putExtra("name", author);
		            	// This placeholder is always overwritten, because one of the two branches
		            	// below puts "dob" again.
		            	intent.putExtra("dob", "abcd");
		            	if(birthdate != null)
		            	{
		            		intent.putExtra("dob", birthdate);
		            	}
		            	else
		            		intent.putExtra("dob", "");
		            	if(detail != null)
		            	{
		            		intent.putExtra("text", detail);
		            	}
		            	else
		            		intent.putExtra("text", "");
		    
		            	// For author_id exactly "117", the intent is built but no activity is
		            	// started.
		            	if(!author_id.equals("117"))
		               getActivity().startActivity(intent);
		           }
		       });
		  
		  // Tapping the author name behaves exactly like tapping the footer.
		  text.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
	               System.out.println("clicked");  
	            	Intent intent = new Intent( getActivity() ,
	                        ItemAuthorBiography.class);
	            	intent.putExtra("_id", author_id);
	            	intent.putExtra("name", author);
	            	intent.putExtra("dob", "abcd");
	            	if(birthdate != null)
	            	{
	            		intent.putExtra("dob", birthdate);
	            	}
	            	else
	            		intent.putExtra("dob", "");
	            	if(detail != null)
	            	{
	            		intent.putExtra("text", detail);
	            	}
	            	else
	            		intent.putExtra("text", "");
	    
	            	if(!author_id.equals("117"))
	               getActivity().startActivity(intent);
	           }
	       });
        
        	// The row's _id and favourite are parsed as ints. A non-numeric value throws
        	// NumberFormatException before anything is written. A favourite of 0 becomes "1"; any
        	// other number, for example 2, becomes "0". In both cases hitlike(true) is called, and
        	// the icon and Data are changed before the provider write.
        	favButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				
				Uri contentUri = ContentUris.withAppendedId(DataProvider.CONTENT_URI_DATA, Integer.parseInt(data.getID()));
				ContentValues cv = new ContentValues();
				int fav = Integer.parseInt(data.getFavorite());
				if (fav == 0)
				{
				     cv.put("favorite","1");
				     flipView.hitlike(true);
					 data.setFavorite("1");
				     favButton.setBackgroundResource(R.drawable.faviconred44);
				     
				     Toast.makeText(getActivity(), getResources().getString(R.string.add), Toast.LENGTH_SHORT).show();
				     
				     
				}
				else
				{
					cv.put("favorite","0");
					flipView.hitlike(true);
				    data.setFavorite("0");
	         		favButton.setBackgroundResource(R.drawable.faviconwhite44);
					Toast.makeText(getActivity(), getResources().getString(R.string.remove), Toast.LENGTH_SHORT).show();
				}			 
				
				// The row is chosen through the id appended to the URI. The selection passed is
				// null while the id is also given as a selection argument.
				getActivity().getContentResolver().update(contentUri, cv,null, new String[]{data.getID()});
				
				
			}
		});  
    	
		
	}

	}
}
