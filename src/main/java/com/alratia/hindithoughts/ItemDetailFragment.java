/*
 * Shows a single thought, chosen by the "item_id" argument, on one page. It offers share,
 * favourite and author-biography actions. onCreate reads the id and sends an analytics screen
 * view. onCreateView queries the row synchronously, copies its values into fields and a Data
 * object, fills the views and attaches click listeners that use those copies. After that, update
 * lets a caller set the favourite icon. With no positive id or no matching row, only the layout
 * with a random background is returned.
 */
package com.alratia.hindithoughts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

/**
 * A fragment representing a single Item detail screen.
 */
public class ItemDetailFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	
	/**
	 * Stays 0 when the argument is missing, which makes onCreateView skip the query.
	 */
	private long id ;
	private int[] mbgIds = new int[] { 
           R.drawable.nbg1, R.drawable.nbg2, 
          R.drawable.nbg3, R.drawable.nbg4, 
           R.drawable.nbg5,R.drawable.nbg6,R.drawable.nbg7,R.drawable.nbg8,R.drawable.nbg9, R.drawable.nbg10 } ;
	
	/**
	 * Static, so every instance draws backgrounds from the same generator.
	 */
	static  Random rgenerator = new Random();
	
	
	/**
	 * These fields are filled from the cursor in onCreateView. The listeners read them after the
	 * cursor is closed.
	 */
	String author ;
    String favorite;
    String tid ;
    String content ;
    String author_id;
    String detail ;
    String birthdate;
    
     /**
      * Created in onCreateView; the favourite listener changes its favourite value so repeated
      * taps alternate.
      */
     Data data;
	
	/**
	 * Assigned only when onCreateView finds a row. update reads it.
	 */
	ImageButton favButton ;
	RoundImage image;
    
    String weburl;
	String shorturl;
	private TextView text1;
	private TextView text2;
	private Typeface font;
	

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ItemDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() is dereferenced directly, so the fragment must be created with an
		// arguments bundle.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			 id = getArguments().getLong(ARG_ITEM_ID);
			 // Analytics exceptions are swallowed and never prevent creation.
			 try {
					// Get tracker.
					 AnalyticsHelper bottomsUp = (AnalyticsHelper) getActivity().getApplication();
					    Tracker t = bottomsUp.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
					 // Set screen name.
					    t.setScreenName("Hindi Thoughts Screen Detail");

					// Send a screen view.
					    t.send(new HitBuilders.AppViewBuilder().build());
				
				} catch (Exception e) {}
			

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_item_detail,
				container, false);

		
		FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.layout);
		// nextInt(mbgIds.length) gives an index from 0 to 9, so every one of the ten backgrounds
		// can be chosen.
		layout.setBackgroundResource(mbgIds[rgenerator.nextInt(mbgIds.length)]);
		
		// Only a positive id is queried; with 0 or a negative id, the view keeps just its
		// background.
		if (id > 0) {
			
			Uri contentUri = ContentUris.withAppendedId(DataProvider.CONTENT_URI_DATA, id);
			// The query runs synchronously. The id is appended to the URI, and moveToFirst below
			// reads only the first row returned, whatever the RANDOM() ordering.
			Cursor c = getActivity().getContentResolver().query(contentUri, null,
				null, null, "RANDOM()");

				// A null cursor or an empty result leaves the page without content or listeners.
				if (c != null) {
					
				
					if (c.moveToFirst()) {
					
					
			
			author = c.getString(c.getColumnIndex("author"));
		    favorite = c.getString(c.getColumnIndex("favorite"));
		     tid = c.getString(c.getColumnIndex("_id"));
		     content = c.getString(c.getColumnIndex("thoughts"));	
		     author_id = c.getString(c.getColumnIndex("author_id"));
		     detail = c.getString(c.getColumnIndex("detail"));
		     birthdate = c.getString(c.getColumnIndex("birthdate"));
		    
		     data = new Data(tid ,content ,author ,favorite , author_id, detail);
		    
		        image = (RoundImage)rootView.findViewById(R.id.roundimageView2);
	     		int imageId = new GetImage().getImage(author_id);
	     	    image.setImageResource(imageId);
	     	      
		    	favButton = (ImageButton) rootView.findViewById(R.id.buttonFav);
		    	// Only "0" (ignoring case) shows the white icon; any other value shows the red
		    	// one.
		    	if  (data.getFavorite().equalsIgnoreCase("0"))
				{
				    favButton.setBackgroundResource(R.drawable.faviconwhite44);
				}
				else
				{
			    	favButton.setBackgroundResource(R.drawable.faviconred44);
				}
		           
				ImageButton shareButton = (ImageButton) rootView.findViewById(R.id.buttonShare);
				// Unlike the author flip view, this share sends no analytics hit. It sends the
				// thought, author and credit line as plain text through a chooser.
				shareButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						
										Intent share = new Intent(Intent.ACTION_SEND);
										share.setType("text/plain");
										share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
										share.putExtra(Intent.EXTRA_TEXT, data.getThought() + " - " + author  + "\r\n"+ "\n" + "साभार: स्पीकिंग ट्री प्रेरक सुविचार ऐप " + "\r\n" + " ");				
										startActivity(Intent.createChooser(share, getResources().getString(R.string.ShareThought)));
				
					}
				});  
		       
		       
				
		        text1 = (TextView) rootView.findViewById(R.id.item_detail);
				text1.setText( Html.fromHtml(content));
				font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/APARAJB.TTF");
				text1.setTypeface(font);
				

				 text2 = (TextView) rootView.findViewById(R.id.author);
				 text2.setText(author);
				 RelativeLayout footer = (RelativeLayout) rootView.findViewById(R.id.footer);
				  // Opens ItemAuthorBiography with the author id, name, birth date and detail. A
				  // null birth date or detail is sent as "".
				  footer.setOnClickListener(new View.OnClickListener() {
				           @Override
				           public void onClick(View view) {
				               System.out.println("clicked");  
				            	Intent intent = new Intent( getActivity() ,
				                        ItemAuthorBiography.class);
				            	intent.putExtra("_id", author_id);
				            	intent.putExtra("name", author);
				            	// Always replaced by one of the two branches below.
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
				    
				            	// For author_id exactly "117", no biography is opened.
				            	if(!author_id.equals("117"))
				               getActivity().startActivity(intent);
				           }
				       });
				  
				  // Same behaviour as the footer listener above.
				  text2.setOnClickListener(new View.OnClickListener() {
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
		        // Toggles the stored value between "1" (from 0) and "0" (from any other number)
		        // and shows a toast. This listener does not change the icon; update sets it.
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
						     data.setFavorite("1");
						     
						     Toast.makeText(getActivity(), getResources().getString(R.string.add), Toast.LENGTH_SHORT).show();
						     
						     
						}
						else
						{
							cv.put("favorite","0");
							data.setFavorite("0");
							Toast.makeText(getActivity(), getResources().getString(R.string.remove), Toast.LENGTH_SHORT).show();
						}			 
						
						// The row is chosen by the id appended to the URI. The selection is null
						// while the id is also passed as a selection argument.
						getActivity().getContentResolver().update(contentUri, cv,null, new String[]{data.getID()});
						
						
					}
				});  
		    	
				}
					// Closing here is allowed because every value the listeners need was copied
					// into fields and Data above.
					c.close();
					
				}          
			
		}

		return rootView;
	}
	
	 @Override 
	    public void onResume() 
	    {
	        super.onResume();
	        
	        
     }
	 
	 /**
	  * A state of 1 shows the red icon and 0 the white one; any other value leaves the icon
	  * unchanged. Call it only after onCreateView found a row, since favButton is set only then.
	  */
	 public void update(int state)
	 {
	 	if (state == 1)
	 	{
	 		favButton.setBackgroundResource(R.drawable.faviconred44);
	 	}
	 	else if (state == 0)
	 	{
	 		favButton.setBackgroundResource(R.drawable.faviconwhite44);
	 	}
 
	 }
	 
	 @Override
	    public void onPause() 
	    {
	        super.onPause();
	         
	         
	     }
	
	 @Override 
	    public void onDestroy ()
	    {
			super.onDestroy();
			
	   }
		  
	    
	 @Override
		public void onSaveInstanceState(Bundle outState) {
		    super.onSaveInstanceState(outState);
		  }
		  

}
