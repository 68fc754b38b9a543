/*
 * Serves as the start screen of a Scripture reader: two labels open the testament browser, and a
 * list of previously accessed chapters, loaded once from the database in onCreate, lets the user
 * jump straight into a chapter. The options menu, also reachable from an image, offers an about
 * screen, quitting, and a font-size dialog that reads and writes a stored size through the same
 * database helper. Three parallel arrays filled in onCreate share indexes, so the position picked
 * in the chooser selects both the book id and the chapter passed on. BookGetNameFull turns book
 * ids into list labels, and the lifecycle methods report starts and stops to analytics and dismiss
 * a leftover progress dialog.
 */
package com.bribemex.eleusa.holyscripturemacedonia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class MainActivity extends Activity {
	
	final Context contextD = this;
	/**
	 * Opened just before a query or update and closed after it, rather than held open for the
	 * activity's lifetime.
	 */
	private DBAdapter mDbHelper;
	/**
	 * Progress dialog shown while a chosen past read opens; it is kept in a field so onDestroy can
	 * dismiss it.
	 */
	public ProgressDialog pdialog; 
	private static final String DATE_FORMAT = "yyyyMMdd";
	private static final int ACTIVITY_EDIT = 0;
	public Vibrator vibe;
	private Button MoreInfo;
	/**
	 * Preview text inside the font dialog, reassigned each time the dialog is built so the step
	 * buttons resize the current one.
	 */
	public TextView text;
	/**
	 * Current font size, shared by the menu handler and both step buttons; the buttons move it
	 * among 15, 17, 19 and 21 and write it back.
	 */
	public int SizeOfFont;
	private TextView NaslovMain;
	private TextView StarZavet;
	private TextView NovZavet;
	private TextView PastReads;
	private ImageView ReasPrev;
	/**
	 * Labels, chapters and book ids for the past-reads list, kept as parallel arrays where entry n
	 * of each describes the same database row. These one-entry defaults remain only when nothing
	 * was loaded, and in that case the list views are hidden.
	 */
	public String[] ReadsPastStr={"Нема податоци"};
	public int[] PastChapter = {1};
	public int[] PastKniga = {1};
	
	private Spinner BookPastRead;
	private ImageView MenuOpenImage;	
	
	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mDbHelper = new DBAdapter(this);
		setContentView(R.layout.activity_main);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); 
		StarZavet = (TextView) findViewById(R.id.StarZavet);
		NovZavet = (TextView) findViewById(R.id.NovZavet);
		PastReads = (TextView) findViewById(R.id.PastReads);
		ReasPrev = (ImageView) findViewById(R.id.ReasPrev);	
		MenuOpenImage = (ImageView) findViewById(R.id.MenuOpenImage);
		
		// Set TYPEFACE as Roboto Condensed on TITLES and other Controls
		StarZavet.setTypeface(tf1);	
		NovZavet.setTypeface(tf1);	
		PastReads.setTypeface(tf1);
		// The small tag renders the label smaller relative to the 22.2 size set on the next line.
		NovZavet.setText(Html.fromHtml("<small>Нов Завет</small>"));
		NovZavet.setTextSize(22.2F);
		NovZavet.setTextColor(Color.rgb(139, 33, 33));
		
		StarZavet.setText(Html.fromHtml("<small>Стар Завет</small>"));
		StarZavet.setTextSize(22.2F);
		StarZavet.setTextColor(Color.rgb(139, 33, 33));
		
		PastReads.setTextSize(18.2F);
		PastReads.setTextColor(Color.rgb(77, 33, 33));
		PastReads.setText(Html.fromHtml("<small>Последно пристапено</small>"));
		
		
		NovZavet.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(MainActivity.this, SvetoPismo.class);
				// Sends New in the Zavet extra; the StarZavet listener below starts the same
				// activity with Old.
				ii.putExtra("Zavet", "New");
				startActivityForResult(ii, ACTIVITY_EDIT);
				vibe.vibrate(15);
				}
			});
		
		StarZavet.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(MainActivity.this, SvetoPismo.class);
				ii.putExtra("Zavet", "Old");
				startActivityForResult(ii, ACTIVITY_EDIT);
				vibe.vibrate(15);
				}
			});
		
		/**
		 * LOAD PAST READS FOR THE ONCLICK FUNCTIONS
		 */
		int check=0;
		// check becomes 1 once at least one row is found, and that alone decides below whether the
		// past-read views get listeners or are hidden. Any exception, including one from open,
		// skips the rest of the block and keeps the defaults.
		try{
			mDbHelper.open();
			Cursor rowGetter = mDbHelper.fetchData2();
			// Positions on the first row so the do-while below can read it before advancing; on an
			// empty cursor the count check skips the loop.
			rowGetter.moveToFirst();
		
			startManagingCursor(rowGetter);
			
			 	if (rowGetter.getCount() > 0)
			 	  { 
			 		check=1;
			 		// All three arrays are sized to the row count and written at the same idx, so
			 		// idx ends equal to the count.
			 		ReadsPastStr = new String[rowGetter.getCount()];
			 		PastChapter = new int[rowGetter.getCount()];
			 		PastKniga = new int[rowGetter.getCount()];
			 		int idx=0;
			 		do {
			 			// For a row with kniga_id 51 and chapter_id 3 the label is the name for 51
			 			// followed by " гл. 3"; an id outside 1 to 77 shows the fallback string
			 			// passed in.
			 			ReadsPastStr[idx]=BookGetNameFull(rowGetter.getInt(rowGetter.getColumnIndexOrThrow("kniga_id")),"Нема податоци")+" гл. "+rowGetter.getInt(rowGetter.getColumnIndexOrThrow("chapter_id"));
			 			PastChapter[idx]=rowGetter.getInt(rowGetter.getColumnIndexOrThrow("chapter_id"));
			 			PastKniga[idx]=rowGetter.getInt(rowGetter.getColumnIndexOrThrow("kniga_id"));
			 			idx++;
			 		} while (rowGetter.moveToNext());
			 	}
			 	
			 	//HERE CLOSE CONNECTION
			 stopManagingCursor(rowGetter);
			 rowGetter.close();
			mDbHelper.close();
			
						
		}catch(Exception e){
			// Past reads are optional; ignore failures
		}
		if (check==1){
		PastReads.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(15);
				Context contextThemeWrapper;
		        // API 11 and later get the Holo light dialog theme without an action bar; older
		        // releases get the plain light theme without a title bar.
		        if (Build.VERSION.SDK_INT >= 11) contextThemeWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		        else contextThemeWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);

		        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
		        builder.setTitle("Избери");
		        // -1 preselects nothing; which is the tapped position and indexes PastKniga and
		        // PastChapter, matching the label shown at that position.
		        builder.setSingleChoiceItems(ReadsPastStr, -1, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		                Intent i = new Intent(MainActivity.this, Reads.class);
				  		i.putExtra("KnigaID", PastKniga[which]);
				  		i.putExtra("ChapterID", PastChapter[which]);
				  		
				  		// Shown before Reads starts; the reference stays in the field so onDestroy
				  		// can dismiss it.
				  		pdialog = new ProgressDialog(MainActivity.this, AlertDialog.THEME_HOLO_LIGHT);
				  		pdialog.setMessage("Loading ....");
				  		pdialog.show();
				  		startActivityForResult(i,ACTIVITY_EDIT);	
				  		vibe.vibrate(15);
		            }
		        });
		        builder.show();
		    }
			});
		
		
		// Same chooser as PastReads, opened from the image; it differs only in vibrating before
		// dismissing rather than after starting the activity.
		ReasPrev.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(15);
				Context contextThemeWrapper;
		        if (Build.VERSION.SDK_INT >= 11) contextThemeWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		        else contextThemeWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);

		        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
		        builder.setTitle("Избери");
		        builder.setSingleChoiceItems(ReadsPastStr, -1, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            	vibe.vibrate(15);
		                dialog.dismiss();
		                Intent i = new Intent(MainActivity.this, Reads.class);
				  		i.putExtra("KnigaID", PastKniga[which]);
				  		i.putExtra("ChapterID", PastChapter[which]);
				  		
				  		pdialog = new ProgressDialog(MainActivity.this, AlertDialog.THEME_HOLO_LIGHT);
				  		pdialog.setMessage("Loading ....");
				  		pdialog.show();
				  		startActivityForResult(i,ACTIVITY_EDIT);
		            }
		        });
		        builder.show();
				}
			});
		}else{
			// Without past reads both entry points become invisible but still keep their layout
			// space.
			PastReads.setVisibility(View.INVISIBLE);
			ReasPrev.setVisibility(View.INVISIBLE);
		}
		
		MenuOpenImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the same menu that onCreateOptionsMenu inflates.
				openOptionsMenu();
				vibe.vibrate(15);
				}
			});	
	}
	
	/**
	 * THIS IS THE OPTIONS MENU, ALSO OPENED BY THE MENU IMAGE
	 */
	
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	        //Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return super.onCreateOptionsMenu(menu);
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	            case R.id.about:
	            	Intent i= new Intent(this, AboutUs.class);
		        	// With CLEAR_TOP, if an AboutUs instance is already in the task, the
		        	// activities above it are cleared instead of stacking another one.
		        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  		startActivityForResult(i,ACTIVITY_EDIT);
			  		vibe.vibrate(15);
			  		break;
	           
	            case R.id.quit:
	            	vibe.vibrate(15);
					finish();
	                break;
	            case R.id.fontSizeD:
	            	/**
	            	 * THIS MESSAGE IS FONT SIZE DIALOG
	            	 */
	            	
	            	try{
	            		// Reads the size from the FontOption column of the first row fetchOption
	            		// returns; any failure closes the helper and falls back to 17.
	            		mDbHelper.open();
	            		Cursor rowGetter = mDbHelper.fetchOption();
	            		rowGetter.moveToFirst();

	            	startManagingCursor(rowGetter);
	            	SizeOfFont=rowGetter.getInt(rowGetter.getColumnIndexOrThrow("FontOption"));
	            	stopManagingCursor(rowGetter);
	            	rowGetter.close();
	    			mDbHelper.close();
	    					} catch(Exception e){
	    						mDbHelper.close();
	    						SizeOfFont=17;
	    					}
	             
	    			
	    			
	    			// Values below 15, for example 0, are replaced with 17 so the dialog starts
	    			// inside the stepped range.
	    			if (SizeOfFont<15){
	    				SizeOfFont=17;
	    				/**
	    				 * Set Default SIZE if not possible to set other
	    				 */
	    			}
	    			
	    			
	            	/**
	            	 *  CUSTOM DIALOG FOR FONT SIZE SETTINGS
	            	 */
	            	final Dialog dialog = new Dialog( this, android.R.style.Theme_Holo_Light_Dialog);
	            	// A fresh dialog is built each time this item is chosen; its preview and both
	            	// step images come from the dialogcustom layout.
	            	dialog.setContentView( R.layout.dialogcustom );
	            	dialog.setTitle( "Големина на букви" );
	            	ImageView FontUp = (ImageView) dialog.findViewById( R.id.font_up );
	            	ImageView FontDown = (ImageView) dialog.findViewById( R.id.font_down );
					text = (TextView) dialog.findViewById( R.id.textTest );
					text.setText("АаБбВв");
					// 0.2 is added to the whole-number size, so a stored 17 renders at 17.2.
					text.setTextSize(SizeOfFont + 0.2f);
	            		            	
	            	dialog.show();
	            	
	            	FontUp.setOnClickListener(new OnClickListener() {
	        			public void onClick(View v) {
	            		
	            		// Steps up by 2 along 15, 17, 19, 21 and stops at 21; a stored size
	            		// outside that set, say 18, matches no branch, stays as it is, and is
	            		// still written back.
	            		if (SizeOfFont != 21){
	    	            			
	    	            		if (SizeOfFont == 17){
	    	            			SizeOfFont = 19;
	    	            		} else if (SizeOfFont == 19){
	    	            			SizeOfFont = 21;
	    	            		} else if (SizeOfFont == 15){
	    	            			SizeOfFont = 17;
	    	            		}
	    	            		try{
	    	            		mDbHelper.open();
	    	            		// Persists after every step with 1 as the second argument; a
	    	            		// failed write is ignored, so the preview changes even if the
	    	            		// stored size does not.
	    	            		mDbHelper.updateOptions( SizeOfFont, 1);
	    	            		mDbHelper.close();
	    	            		} catch(Exception e){
	    	            			//UPDATE IMPOSSIBLE
	    	            		}
	    				  		//need to reset text!
	    				  		text.setTextSize(SizeOfFont + 0.2f);
	    				  		text.setText("АаБбВв");
	    				  		vibe.vibrate(15);
	    			}
	    			}
	    			});
	            	
	            	FontDown.setOnClickListener(new OnClickListener() {
	        			public void onClick(View v) {
	            		
	            		// Mirror of the up button: steps down by 2 along 21, 19, 17, 15 and stops
	            		// at 15.
	            		if (SizeOfFont != 15){
	    	            			
	    	            		if (SizeOfFont == 17){
	    	            			SizeOfFont = 15;
	    	            		} else if (SizeOfFont == 19){
	    	            			SizeOfFont = 17;
	    	            		} else if (SizeOfFont == 21){
	    	            			SizeOfFont = 19;
	    	            		}
	    	            		try{
	    	            		mDbHelper.open();
	    	            		mDbHelper.updateOptions( SizeOfFont, 1);
	    	            		mDbHelper.close();
	    	            		} catch(Exception e){
	    	            			//UPDATE IMPOSSIBLE
	    	            		}
	    				  		
	    				  		//need to reset text!
	    				  		text.setTextSize(SizeOfFont + 0.2f);
	    				  		text.setText("АаБбВв");
	    				  		vibe.vibrate(15);
	    			}
	    			}
	    			});
	            	
	            	vibe.vibrate(15);


	            	break;
	        }

	        // Returns true for every item, including ids the switch does not match.
	        return true;
	    }
	    
	    /**
		 * THIS FUNCTION WILL RETURN FULL BOOK NAME
		 */
		public String BookGetNameFull(int BookName, String SName){
			
			// Maps ids 1 to 77 to display names; any other id returns SName unchanged, so the
			// caller supplies the fallback, as onCreate does.
			if (BookName==1){
				SName="1 Мојсеј (Битие)";
			} else if (BookName==2){
				SName="2 Мојсеј (Исход)";
			} else if (BookName==3){
				SName="3 Мојсеј (Левит)";
			} else if (BookName==4){
				SName="4 Мојсеј (Броеви)";
			} else if (BookName==5){
				SName="5 Мојсеј (Повторени закони)";
			} else if (BookName==6){
				SName="Книга Исус Навин";
			} else if (BookName==7){
				SName="Книга Судии Израилеви";
			} else if (BookName==8){
				SName="Книга Рут";
			} else if (BookName==9){
				SName="1 Царства";
			} else if (BookName==10){
				SName="2 Царства";
			} else if (BookName==11){
				SName="3 Царства";
			} else if (BookName==12){
				SName="4 Царства";
			} else if (BookName==13){
				SName="1 Летописи";
			} else if (BookName==14){
				SName="2 Летописи";
			} else if (BookName==15){
				SName="1 Езра";
			} else if (BookName==16){
				SName="2 Езра";
			} else if (BookName==17){
				SName="3 Езра";
			} else if (BookName==18){
				SName="Книга Неемија";
			} else if (BookName==19){
				SName="Книга Товит";
			} else if (BookName==20){
				SName="Книга Јудита";
			} else if (BookName==21){
				SName="Книга Естир";
			} else if (BookName==22){
				SName="1 Макавеи";
			} else if (BookName==23){
				SName="2 Макавеи";
			} else if (BookName==24){
				SName="3 Макавеи";
			} else if (BookName==25){
				SName="Псалми";
			} else if (BookName==26){
				SName="Книга Јов";
			} else if (BookName==27){
				SName="Книга Мудри Соломонови изреки";
			} else if (BookName==28){
				SName="Книга Проповедник (Еклизијаст)";
			} else if (BookName==29){
				SName="Книга Песна над Песните";
			} else if (BookName==30){
				SName="Книга Мудрост Соломонова";
			} else if (BookName==31){
				SName="Книга Мудрост Сирахова";
			} else if (BookName==32){
				SName="Книга пророк Исаија";
			} else if (BookName==33){
				SName="Книга пророк Еремија";
			} else if (BookName==34){
				SName="Книга Плач Еремиин";
			} else if (BookName==35){
				SName="Книга \u041fo\u0441\u043b\u0430\u043d\u0438\u0435 Еремиино";
			} else if (BookName==36){
				SName="Книга пророк Варух";
			} else if (BookName==37){
				SName="Книга пророк Езекил";
			} else if (BookName==38){
				SName="Книга пророк Даниил";
			} else if (BookName==39){
				SName="Книга пророк Осија";
			} else if (BookName==40){
				SName="Книга пророк Јоил";
			} else if (BookName==41){
				SName="Книга пророк Амос";
			} else if (BookName==42){
				SName="Книга пророк Авдиј";
			} else if (BookName==43){
				SName="Книга пророк Јона";
			} else if (BookName==44){
				SName="Книга пророк Михеј";
			} else if (BookName==45){
				SName="Книга пророк Наум";
			} else if (BookName==46){
				SName="Книга пророк Авакум";
			} else if (BookName==47){
				SName="Книга пророк Софониј";
			} else if (BookName==48){
				SName="Книга пророк Агеј";
			} else if (BookName==49){
				SName="Книга пророк Захарија";
			} else if (BookName==50){
				SName="Книга пророк Малахиј";
			} else if (BookName==51){
				SName="Евангелие по Матеј";
			} else if (BookName==52){
				SName="Евангелие по Марко";
			} else if (BookName==53){
				SName="Евангелие по Лука";
			} else if (BookName==54){
				SName="Евангелие по Јован";
			} else if (BookName==55){
				SName="Дела на апостолите";
			} else if (BookName==56){
				SName="Соборно послание Јаков";
			} else if (BookName==57){
				SName="Прво соборно послание Петар";
			} else if (BookName==58){
				SName="Второ соборно послание Петар";
			} else if (BookName==59){
				SName="Прво соборно послание Јован Богослов";
			} else if (BookName==60){
				SName="Второ соборно послание Јован Богослов";
			} else if (BookName==61){
				SName="Трето соборно послание Јован Богослов";
			} else if (BookName==62){
				SName="Соборно послание Јуда";
			} else if (BookName==63){
				SName="Послание до Римјаните";
			} else if (BookName==64){
				SName="Послание до Коринтјаните I";
			} else if (BookName==65){
				SName="Послание до Коринтјаните II";
			} else if (BookName==66){
				SName="Послание до Галатјаните";
			} else if (BookName==67){
				SName="Послание до Ефесјаните";
			} else if (BookName==68){
				SName="Послание до Филипјаните";
			} else if (BookName==69){
				SName="Послание до Колосјаните";
			} else if (BookName==70){
				SName="Послание до Солунјаните I";
			} else if (BookName==71){
				SName="Послание до Солунјаните II";
			} else if (BookName==72){
				SName="Послание до Тимотеј I";
			} else if (BookName==73){
				SName="Послание до Тимотеј II";
			} else if (BookName==74){
				SName="Послание до Тит";
			} else if (BookName==75){
				SName="Послание до Филимон";
			} else if (BookName==76){
				SName="Послание до Евреите";
			} else if (BookName==77){
				SName="Откровение";
			}
			return SName;
			 
		}
	    
	    public int dpToPx(int dp){
	        // Math.round gives the nearest pixel, so 1 dp at densityDpi 240 becomes 1.5 and rounds
	        // to 2 px.
	        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	        // Scales by the display density over the 160 dpi baseline.
	        // For example, densityDpi 320 turns 10 dp into 20 px.
	        return Math.round(dp * ((float)displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
	    }
	    
	    @Override
		public void onStart() {
			super.onStart();
			// Paired with activityStop in onStop, so analytics records each period this screen is
			// visible.
			EasyTracker.getInstance(this).activityStart(this);
		}

		@Override
		public void onStop() {
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
		}
		
		/**
		 * Hide the progressbar if showing
		 */
		public void onDestroy() {
		    super.onDestroy();
		    // pdialog is set only after a past read is chosen, hence the null check; dismissing
		    // here keeps its window from outliving the activity, and clearing the field prevents a
		    // second dismiss.
		    if (pdialog != null) {
		        pdialog.dismiss();
		        pdialog = null;
		    }
		}
		
		/**
		 * Close The Activity
		 */
		public void onBackPressed() {
		    finish();
		}
}
