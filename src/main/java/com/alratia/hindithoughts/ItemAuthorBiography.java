/*
 * Shows one author's picture, name, birth date and biography, with the biography as HTML in a
 * WebView. onCreate styles the action bar, keeps the launch extras and passes the launching intent
 * to onNewIntent. That method takes the author id either from a VIEW intent's data or from the
 * stored "_id" extra. It then looks up the name, birth date and biography through
 * DataProvider.DbHelper and fills the views. Home/Up closes the activity.
 */
package com.alratia.hindithoughts;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows an author's name, picture, birth date and biography. The author is chosen by id, taken
 * from a VIEW link or from the "_id" extra.
 */
public class ItemAuthorBiography  extends FragmentActivity  {
	
	private TextView name;
	private TextView dob;
	private WebView biographyText;
	private Typeface font;
	private RoundImage image;
	/**
	 * Created in onCreate from the application context; every lookup passes the author id as a
	 * string.
	 */
	private DataProvider.DbHelper db;
	/**
	 * Extras of the launching intent only. Later intents delivered to onNewIntent do not replace
	 * them. If the launch intent had no extras, this is null.
	 */
	Bundle args;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_author_biography);
		 db = new DataProvider.DbHelper(getApplicationContext());
		
		// Show the Up button in the action bar.
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#349864")));  
		getActionBar().setTitle(getResources().getString(R.string.Random_Quotes));
		getActionBar().setIcon(new ColorDrawable(
				getResources().getColor(android.R.color.transparent)));
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Must be stored before the onNewIntent call below, whose non-VIEW branch reads "_id" from
		// it.
		args = getIntent().getExtras();

		// Called directly, so the first intent takes the same path as any later one.
		onNewIntent(getIntent());
		
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // The id is everything after the last '/': "a/b/42" gives "42". Data with no '/' makes
            // lastIndexOf return -1, so the whole string is used.
            String authorId = data.substring(data.lastIndexOf("/") + 1);
            String bio = null;
            
     
 			image = (RoundImage)findViewById(R.id.roundimageView3);
 			int imageId = new GetImage().getBigImage(authorId);
 			image.setImageResource(imageId);
            name = (TextView) findViewById(R.id.text_name);
            name.setText(db.getAuthorName(authorId));
            dob = (TextView) findViewById(R.id.text_dob);
            String birthdate = db.getAuthorDOB(authorId);
            // With no birth date, the date view keeps whatever text the layout gave it.
            if(birthdate != null)
            {
            	dob.setText(birthdate);
            }
            // A null biography is formatted by String.format as the text "null".
            bio = db.getAuthorBio(authorId);
            biographyText = (WebView) findViewById(R.id.biography);
    		font = Typeface.createFromAsset(getAssets(), "fonts/APARAJB.TTF");
    		
    		// The charset in the MIME type tells the WebView to decode the page as UTF-8, so
    		// non-ASCII biography text shows correctly.
    		String mimeType = "text/html; charset=utf-8";
    		String encoding = "utf-8";
    		String text = "<html><body style=\"text-align:justify\"> %s </body></Html>";
    		
    		// A transparent background lets the activity's layout show behind the biography text.
    		biographyText.setBackgroundColor(Color.TRANSPARENT);
   		biographyText.loadData(String.format(text, bio), mimeType, encoding);
           
        }
        else
        {
        	
            // Any intent that is not ACTION_VIEW with data lands here and uses the "_id" extra
            // from args.
            String authorId = args.getString("_id");
 			image = (RoundImage)findViewById(R.id.roundimageView3);
 			int imageId = new GetImage().getBigImage(authorId);
 			image.setImageResource(imageId);
            name = (TextView) findViewById(R.id.text_name);
            name.setText(db.getAuthorName(authorId));
            dob = (TextView) findViewById(R.id.text_dob);
            String birthdate = db.getAuthorDOB(authorId);
            if(birthdate != null)
            {
            	dob.setText(birthdate);
            }
            String bio = db.getAuthorBio(authorId);
            biographyText = (WebView) findViewById(R.id.biography);
    		font = Typeface.createFromAsset(getAssets(), "fonts/APARAJB.TTF");
    		
    		String mimeType = "text/html; charset=utf-8";
    		String encoding = "utf-8";
    		String text = "<html><body style=\"text-align:justify\"> %s </body></Html>";
    		
    		biographyText.setBackgroundColor(Color.TRANSPARENT);
   		biographyText.loadData(String.format(text, bio), mimeType, encoding);
        	
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home/Up simply finishes this activity, returning to whatever screen started it.
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
