/*
 * Shows a fixed two-part caption in a condensed Roboto font loaded from the app's assets, and
 * reports when the screen becomes visible or hidden to the EasyTracker analytics instance.
 */
package com.bribemex.eleusa.holyscripturemacedonia;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class AboutUs extends Activity {

	private static final int ACTIVITY_EDIT=0;
	private TextView aboutTxt,restText;
	private String keyDen;
	public int chkVib;
	public Vibrator vibe;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.about_us);
		        
	        aboutTxt=(TextView)findViewById(R.id.aboutTxt);
	        restText=(TextView)findViewById(R.id.restText);
	        String customFont = "fonts/RobotoCondensed-Light.ttf";
			Typeface tf = Typeface.createFromAsset(getAssets(), customFont);
			aboutTxt.setTypeface(tf);
			restText.setTypeface(tf);
	        
	        // Html.fromHtml treats the "\n" as ordinary whitespace, so this text wraps by width
	        // instead of breaking at the dash.
	        aboutTxt.setText(Html.fromHtml("<b><small>Македонска Православна Црква -\n Охридска Архиепископија</small></b>"));
	        aboutTxt.setTextSize(18.2f);	        
	        // Plain setText keeps each "\n", so this shows three lines.
	        restText.setText("Пример Обител\nПримерово\n2014");
	        restText.setTextSize(16.2f);
	        
		vibe = (Vibrator) getSystemService(AboutUs.VIBRATOR_SERVICE);
		
		chkVib=1;
	 }
	 
	 @Override
	  public void onStart() {
	    super.onStart();
	    // activityStart here must be paired with activityStop in onStop so each visible period is
	    // recorded once.
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override 
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  } 
}
