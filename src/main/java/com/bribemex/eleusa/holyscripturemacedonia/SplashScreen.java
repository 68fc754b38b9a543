package com.bribemex.eleusa.holyscripturemacedonia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows the title for SPLASH_TIME_OUT milliseconds (2000 = 2 s), then hands over to MainActivity.
 */
public class SplashScreen extends Activity {

	private TextView IntroText, aboutTxt, aboutTxtdva, Roboto;
	  /** Duration of wait **/
    private int SPLASH_TIME_OUT = 2000;
    private Handler handler = new Handler();
 
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        
        IntroText = (TextView) findViewById(R.id.splashtitle);	
        aboutTxt=(TextView)findViewById(R.id.aboutTxt);
        aboutTxtdva=(TextView)findViewById(R.id.aboutTxtdva);
        Roboto=(TextView)findViewById(R.id.Roboto);

        String customFont = "fonts/RobotoCondensed-Light.ttf";
		Typeface tf = Typeface.createFromAsset(getAssets(), customFont);
		Roboto.setTypeface(tf);
        
		String customFont1 = "fonts/ITCEDSCR.TTF";
        
		Typeface tf1 = Typeface.createFromAsset(getAssets(), customFont1);
		IntroText.setTypeface(tf1);
		Roboto.setText(Html.fromHtml("<b><small>Свето Писмо</small></b>"));
		Roboto.setTextSize(31.2f);
	    // Opaque dark red, 0xFF8B2121 (139 = 0x8B, 33 = 0x21).
	    int color = Color.rgb(139, 33, 33); 
	    Roboto.setTextColor(color);
		aboutTxt.setTypeface(tf1);
        aboutTxtdva.setTypeface(tf1);
	    
		
		aboutTxt.setText(Html.fromHtml("<small><b>Македонска Православна Црква -</b></small>"));
	    aboutTxt.setTextSize(16.2f);
	    aboutTxtdva.setTextSize(16.2f);
        aboutTxtdva.setText(Html.fromHtml("<small><b>Охридска Архиепископија</b></small>"));
 
        // The Handler is bound to the main thread, so the Runnable runs on the UI thread. Leaving
        // with Back destroys the screen, and onDestroy cancels it.
        handler.postDelayed(new Runnable() {
 
            /*
             * Showing splash screen with a timer.
             */
 
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                // The extra is the string "false", not a boolean, so it must be read with
                // getStringExtra.
                i.putExtra("TutorialDemo", "false");
                // Start MainActivity before finish(). Finishing removes the splash from the back
                // stack, so Back does not return to it.
                startActivity(i);
 
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
