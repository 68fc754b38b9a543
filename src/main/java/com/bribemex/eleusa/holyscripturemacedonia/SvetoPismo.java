/*
 * Shows the books of one testament as a vertical list of tappable rows and opens the chosen book
 * in the Reads activity. onCreate reads the "Zavet" extra: "New" selects row 1 of Testaments, any
 * other value selects row 0, and "-1" sends the user back to MainActivity. SetTestaments has to
 * fill the id table before filldata builds one row per non-zero id. Each row's TextView keeps its
 * book id in its tag, and the click handler reads it back to open that book. The pdialog field
 * links the click handler to onDestroy, and chkVib links onBackPressed to the vibration in
 * openMainActivity.
 */
package com.bribemex.eleusa.holyscripturemacedonia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class SvetoPismo extends Activity {

	/**
	 * Request code passed with both activity launches in this class, in openBook and in
	 * openMainActivity.
	 */
	private static final int ACTIVITY_EDIT = 0;
	
	/**
	 * Container inflated from R.layout.pismo; filldata appends every book row and separator line
	 * to it, in list order.
	 */
	private LinearLayout LinearLay;
	private TextView PismoName;
	
	/**
	 * Holds only the dialog from the latest tap, because each click replaces the reference;
	 * onDestroy dismisses whichever dialog is held at that point.
	 */
	public ProgressDialog pdialog;

	/**
	 * Set to 1 in onCreate and to 0 in onBackPressed; openMainActivity vibrates only while it is
	 * 1.
	 */
	public int chkVib;
	public Vibrator vibe;

	/**
	 * Two rows of book ids, one per testament, filled by SetTestaments; a 0 entry marks an unused
	 * slot that filldata skips.
	 */
	public int[][] Testaments;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	setContentView(R.layout.pismo);
        	
        	LinearLay = (LinearLayout)findViewById(R.id.laybooks);
        	
        	// Default heading; it is replaced only when the extra is exactly "New".
        	String TestamentName = "Стар Завет";
        	
        	vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    		chkVib = 1;
    		
    		// Must run before filldata, which indexes Testaments directly and would fail on a null
    		// array.
    		SetTestaments();
    		
    		if(getIntent()!=null){
    		     Bundle extras = getIntent().getExtras();
    		     String zavet = "-1";
    		     if (extras != null) {
    		     	 zavet = extras.getString("Zavet");
    		     }
    		     
    		     // A missing extras bundle leaves zavet at "-1", which closes this screen and
    		     // returns to MainActivity.
    		     if(!zavet.equals("-1")){
    		    	 
    		    	 // Any value other than "New" falls through to row 0, so "Old" and unknown
    		    	 // strings alike list the first testament.
    		    	 int testamentID = 0;
    		    	 
    		    	 if (zavet.equals("New")) {
    		    		 testamentID = 1;
    		    		 TestamentName = "Нов Завет";
    		    	 }
    		    	 filldata(testamentID);
    		     } else {
    		    	 // onBackPressed finishes the activity, but onCreate still continues, so the
    		    	 // heading code below also runs on this closing screen.
    		    	 this.onBackPressed();
    		     }
    		    
    		}
        	
        	// The heading is styled after filldata has already built the list; filldata loads the
        	// same font asset again for the row texts.
        	Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
        	
        	PismoName = (TextView)findViewById(R.id.PismoName);
        	PismoName.setTypeface(tf1);
        	PismoName.setText( Html.fromHtml("<b><small>"+TestamentName+"</small></b>"));
        	PismoName.setTextSize(31.2f);
        	PismoName.setTextColor(Color.rgb(115, 11, 26));
    }
    
    @Override
    public void onStart() {
      super.onStart();
      EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
    }
	
    public void filldata(int testamentID){
    	
    	Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
    	
        // Always 50, because SetTestaments allocates [2][50]; row 1 holds only 27 ids, followed by
        // 23 zeros.
        int dolzina = Testaments[testamentID].length;        

        for (int i = 0; i < dolzina; i++) {
        	
        	// For row 1, indexes 27 to 49 are zero, so this check stops empty rows from appearing
        	// after the last title.
        	if(Testaments[testamentID][i] != 0){
        		
            	LinearLayout childLayout = new LinearLayout(this);
            	LinearLayout nameLayout = new LinearLayout(this);
            	LinearLayout ornamentLayout = new LinearLayout(this);
            	
            	// Each row is a horizontal childLayout holding the star ornament first and then
            	// the name, spaced 6 px above and below.
            	LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            	linearParams.setMargins(0,6,0,6);
            	childLayout.setLayoutParams(linearParams);
            	
                // The widths 400, 40 and 30 and the margins of 15 are raw pixels, unlike the
                // values passed through dpToPx, so they do not scale with screen density.
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(400,LayoutParams.WRAP_CONTENT);
                linearParams1.gravity = Gravity.CENTER;
                nameLayout.setLayoutParams(linearParams1);
                
                LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(40,40);
                linearParams2.gravity = Gravity.CENTER;
                linearParams2.setMargins(dpToPx(5), dpToPx(7), 0, 0);
                ornamentLayout.setLayoutParams(linearParams2);
                
            	ImageView image = new ImageView(this);
            	image.setLayoutParams(new LayoutParams(30, 30));
            	image.setImageResource(R.drawable.ornament_zvezda); 
            	
            	TextView bookNameText = new TextView(this);
        		// Titles contain <br/>, which Html.fromHtml turns into line breaks inside the 400
        		// px name area. The second argument appears only if the id has no title branch,
        		// and every id from 1 to 77 has one. For example, testament 1 at index 3 would
        		// fall back to "  1 3".
        		bookNameText.setText(Html.fromHtml("<font color='#000000'><small> " +  BookGetNameFull(Testaments[testamentID][i], "" + "  " + testamentID+" " + i) + "</small></font>" +" "));
        		bookNameText.setTextSize(20.7f);
        		bookNameText.setTypeface(tf1);
        		// The id is stored as a boxed Integer; onClick turns it back into an int with
        		// toString and parseInt, so the tag must stay a plain number.
        		bookNameText.setTag(Testaments[testamentID][i]);
        		bookNameText.setFadingEdgeLength(10);

        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        		params.setMargins(dpToPx(6), 0, 0, 0);
        		bookNameText.setLayoutParams(params);
        		
        		bookNameText.setOnClickListener(new OnClickListener() {
                 	 
                     public void onClick(View v) {
                    	 
                     	// The dialog is shown before openBook starts Reads and is not dismissed in
                     	// this handler.
                     	pdialog = new ProgressDialog(SvetoPismo.this,ProgressDialog.THEME_HOLO_LIGHT);
            			pdialog.setMessage("Loading ....");
            			pdialog.show();
                    	 
                     	TextView t = (TextView)v;
             			int bookId = Integer.parseInt(t.getTag().toString());
             			
             			 vibe.vibrate(15);
             			openBook(bookId);

                     }
                 });
        		
        		ornamentLayout.addView(image);
        		
        		nameLayout.addView(bookNameText);
        		
        		childLayout.addView(ornamentLayout);
        		childLayout.addView(nameLayout);
        		
        		childLayout.setPadding(dpToPx(1),dpToPx(3),dpToPx(5), dpToPx(3));
        		
        		LinearLay.addView(childLayout);
        		
        		// A gray line follows the row of each listed id, since it is added after
        		// childLayout. For example, 5 is the last title named as a book of Moses and 54
        		// the last gospel, so 55 (Acts) stands between two lines.
        		if (Testaments[testamentID][i] == 5 || Testaments[testamentID][i] == 24 || Testaments[testamentID][i] == 31 || Testaments[testamentID][i] == 54 || Testaments[testamentID][i] == 55 || Testaments[testamentID][i] == 76) {
        			
            		// horizontal Separator
            		View v = new View(this);
            		v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            		v.setBackgroundColor(Color.parseColor("#B3B3B3"));
            		// The cast holds because the params set two lines above are
            		// LinearLayout.LayoutParams; the 15 px side margins inset the 1 px line from
            		// both edges.
            		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) v.getLayoutParams();
            		params2.setMargins(15, 0, 15, 0);
            		v.setLayoutParams(params2);
            		LinearLay.addView(v);
            		
            	}
        		
                 }
        }
    }
    
	
    public void openBook(int bookId)
    {
    	 // Reads receives the book id under "KnigaID"; FLAG_ACTIVITY_CLEAR_TOP closes any
    	 // activities above an existing Reads instance in the task.
    	 Intent ii = new Intent(this, Reads.class);
         ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         ii.putExtra("KnigaID", bookId);
         startActivityForResult(ii, ACTIVITY_EDIT);
    }
    
	public int dpToPx(int dp) {
	    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    // Scales by the display density over 160 and rounds. For example, densityDpi 320 and dp
	    // 5 give 10 px.
	    return Math.round(dp * ((float)displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
	}
	
    // Returns the full title of the book; unknown numbers give back SName unchanged
    public static String BookGetNameFull(int BookName, String SName){
    	
    	// Ids are compared in sequence down the chain, so id 77 passes through all 77 tests before
    	// it matches.
    	if (BookName == 1) SName = "Прва книга Мојсеева<br/>(Битие)";
    	else if (BookName == 2) SName = "Втора книга Мојсеева<br/>(Исход)";
    	else if (BookName == 3) SName = "Трета книга Мојсеева<br/>(Левит)";
    	else if (BookName == 4) SName = "Четврта книга Мојсеева<br/>(Броеви)";
    	else if (BookName == 5) SName = "Петта книга Мојсеева<br/>(Повторени закони)";
    	else if (BookName == 6) SName = "Книга Исус Навин";
    	else if (BookName == 7) SName = "Книга Судии Израилеви";
    	else if (BookName == 8) SName = "Книга Рут";
    	else if (BookName == 9) SName = "Прва книга Царства";
    	else if (BookName == 10) SName = "Втора книга Царства";
    	else if (BookName == 11) SName = "Трета книга Царства";
    	else if (BookName == 12) SName = "Четврта книга Царства";
    	else if (BookName == 13) SName = "Прва книга Летописи";
    	else if (BookName == 14) SName = "Втора книга Летописи";
    	else if (BookName == 15) SName = "Прва книга Езра";
    	else if (BookName == 16) SName = "Втора книга Езра";
    	else if (BookName == 17) SName = "Трета книга Езра";
    	else if (BookName == 18) SName = "Книга Неемија";
    	else if (BookName == 19) SName = "Книга Товит";
    	else if (BookName == 20) SName = "Книга Јудита";
    	else if (BookName == 21) SName = "Книга Естир";
    	else if (BookName == 22) SName = "Прва книга Макавејска";
    	else if (BookName == 23) SName = "Втора книга Макавејска";
    	else if (BookName == 24) SName = "Трета книга Макавејска";
    	else if (BookName == 25) SName = "Псалми";
    	else if (BookName == 26) SName = "Книга Јов";
    	else if (BookName == 27) SName = "Книга Мудри Соломонови изреки";
    	else if (BookName == 28) SName = "Книга Проповедник <br/>(Еклизијаст)";
    	else if (BookName == 29) SName = "Книга Песна над Песните";
    	else if (BookName == 30) SName = "Книга Мудрост Соломонова";
    	else if (BookName == 31) SName = "Книга Мудрост Сирахова";
    	else if (BookName == 32) SName = "Книга пророк Исаија";
    	else if (BookName == 33) SName = "Книга пророк Еремија";
    	else if (BookName == 34) SName = "Книга Плач Еремиин";
    	else if (BookName == 35) SName = "Книга \u041fo\u0441\u043b\u0430\u043d\u0438\u0435 Еремиино";
    	else if (BookName == 36) SName = "Книга пророк Варух";
    	else if (BookName == 37) SName = "Книга пророк Езекил";
    	else if (BookName == 38) SName = "Книга пророк Данииил";
    	else if (BookName == 39) SName = "Книга пророк Осија";
    	else if (BookName == 40) SName = "Книга пророк Јоил";
    	else if (BookName == 41) SName = "Книга пророк Амос";
    	else if (BookName == 42) SName = "Книга пророк Авдиј";
    	else if (BookName == 43) SName = "Книга пророк Јона";
    	else if (BookName == 44) SName = "Книга пророк Михеј";
    	else if (BookName == 45) SName = "Книга пророк Наум";
    	else if (BookName == 46) SName = "Книга пророк Авакум";
    	else if (BookName == 47) SName = "Книга пророк Софониј";
    	else if (BookName == 48) SName = "Книга пророк Агеј";
    	else if (BookName == 49) SName = "Книга пророк Захариј";
    	else if (BookName == 50) SName = "Книга пророк Малахиј";
    	else if (BookName == 51) SName = "Свето евангелие според <br/>светиот апостол Матеј";
    	else if (BookName == 52) SName = "Свето евангелие според <br/>светиот апостол Марко";
    	else if (BookName == 53) SName = "Свето евангелие според <br/>светиот апостол Лука";
    	else if (BookName == 54) SName = "Свето евангелие според <br/>светиот апостол Јован";
    	else if (BookName == 55) SName = "Дела на светите апостоли од <br/>светиот апостол Лука";
    	else if (BookName == 56) SName = "Соборно послание на <br/>светиот апостол Јаков";
    	else if (BookName == 57) SName = "Прво соборно послание на <br/>светиот апостол Петар";
    	else if (BookName == 58) SName = "Второ соборно послание на <br/>светиот апостол Петар";
    	else if (BookName == 59) SName = "Прво соборно послание на <br/>светиот апостол Јован Богослов";
    	else if (BookName == 60) SName = "Второ соборно послание на <br/>светиот апостол Јован Богослов";
    	else if (BookName == 61) SName = "\u0422\u0440\u0435\u0442\u043e соборно послание на <br/>светиот апостол Јован Богослов";
    	else if (BookName == 62) SName = "Соборно послание на <br/>светиот апостол Јуда";
    	else if (BookName == 63) SName = "Послание на светиот <br/>апостол Павле до Римјаните";
    	else if (BookName == 64) SName = "Прво послание на светиот <br/>апостол Павле до Коринтјаните";
    	else if (BookName == 65) SName = "Второ послание на светиот <br/>апостол Павле до Коринтјаните";
    	else if (BookName == 66) SName = "Послание на светиот <br/>апостол Павле до Галатјаните";
    	else if (BookName == 67) SName = "Послание на светиот <br/>апостол Павле до Ефесјаните";
    	else if (BookName == 68) SName = "Послание на светиот <br/>апостол Павле до Филипјаните";
    	else if (BookName == 69) SName = "Послание на светиот <br/>апостол Павле до Колосјаните";
    	else if (BookName == 70) SName = "Прво послание на светиот <br/>апостол Павле до Солунјаните";
    	else if (BookName == 71) SName = "Второ послание на светиот <br/>апостол Павле до Солунјаните";
    	else if (BookName == 72) SName = "Прво послание на светиот <br/>апостол Павле до Тимотеј";
    	else if (BookName == 73) SName = "Второ послание на светиот <br/>апостол Павле до Тимотеј";
    	else if (BookName == 74) SName = "Послание на светиот апостол Павле<br/>до Тит";
    	else if (BookName == 75) SName = "Послание на светиот апостол Павле <br/>до Филимон";
    	else if (BookName == 76) SName = "Послание на светиот апостол Павле <br/>до Евреите";
    	else if (BookName == 77) SName = "Откровение на <br/>светиот апостол Јован Богослов";
    	    	
    	return SName;
	 }
    
    @Override
    protected void onPause() {
      super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
	public void onBackPressed() {

		// super.onBackPressed is not called; the activity finishes itself and then launches
		// MainActivity explicitly.
		this.finish();
		// Cleared before openMainActivity so going back never vibrates, since the vibration there is
		// gated on chkVib being 1.
		chkVib = 0;
		openMainActivity();
	
	}
    
    public void openMainActivity()
    {
    	 // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
    	 // above it are closed rather than a new one being stacked.
    	 Intent i = new Intent(this, MainActivity.class);
    	 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivityForResult(i, ACTIVITY_EDIT);
         if (chkVib == 1) vibe.vibrate(15);
    }
    
    public void SetTestaments(){
    	
    	// Row 0 keeps book id n at index n-1, for ids 1 to 50; row 1 keeps id n at index n-51, for
    	// ids 51 to 77.
    	Testaments = new int[2][50];
    	
    	Testaments[0][0] = 1;
    	Testaments[0][1] = 2;
    	Testaments[0][2] = 3;
    	Testaments[0][3] = 4;
    	Testaments[0][4] = 5;
    	Testaments[0][5] = 6;
    	Testaments[0][6] = 7;
    	Testaments[0][7] = 8;
    	Testaments[0][8] = 9;
    	Testaments[0][9] = 10;
    	Testaments[0][10] = 11;
    	Testaments[0][11] = 12;
    	Testaments[0][12] = 13;
    	Testaments[0][13] = 14;
    	Testaments[0][14] = 15;
    	Testaments[0][15] = 16;
    	Testaments[0][16] = 17;
    	Testaments[0][17] = 18;
    	Testaments[0][18] = 19;
    	Testaments[0][19] = 20;
    	Testaments[0][20] = 21;
    	Testaments[0][21] = 22;
    	Testaments[0][22] = 23;
    	Testaments[0][23] = 24;
    	Testaments[0][24] = 25;
    	Testaments[0][25] = 26;
    	Testaments[0][26] = 27;
    	Testaments[0][27] = 28;
    	Testaments[0][28] = 29;
    	Testaments[0][29] = 30;
    	Testaments[0][30] = 31;
    	Testaments[0][31] = 32;
    	Testaments[0][32] = 33;
    	Testaments[0][33] = 34;
    	Testaments[0][34] = 35;
    	Testaments[0][35] = 36;
    	Testaments[0][36] = 37;
    	Testaments[0][37] = 38;
    	Testaments[0][38] = 39;
    	Testaments[0][39] = 40;
    	Testaments[0][40] = 41;
    	Testaments[0][41] = 42;
    	Testaments[0][42] = 43;
    	Testaments[0][43] = 44;
    	Testaments[0][44] = 45;
    	Testaments[0][45] = 46;
    	Testaments[0][46] = 47;
    	Testaments[0][47] = 48;
    	Testaments[0][48] = 49;
    	Testaments[0][49] = 50;
		
    	// New-testament ids start at 51, so index = id - 51; for example, id 77 sits at index 26.
    	Testaments[1][0] = 51;
    	Testaments[1][1] = 52;
    	Testaments[1][2] = 53;
    	Testaments[1][3] = 54;
    	Testaments[1][4] = 55;
    	Testaments[1][5] = 56;
    	Testaments[1][6] = 57;
    	Testaments[1][7] = 58;
    	Testaments[1][8] = 59;
    	Testaments[1][9] = 60;
    	Testaments[1][10] = 61;
    	Testaments[1][11] = 62;
    	Testaments[1][12] = 63;
    	Testaments[1][13] = 64;
    	Testaments[1][14] = 65;
    	Testaments[1][15] = 66;
    	Testaments[1][16] = 67;
    	Testaments[1][17] = 68;
    	Testaments[1][18] = 69;
    	Testaments[1][19] = 70;
    	Testaments[1][20] = 71;
    	Testaments[1][21] = 72;
    	Testaments[1][22] = 73;
    	Testaments[1][23] = 74;
    	Testaments[1][24] = 75;
    	Testaments[1][25] = 76;
    	Testaments[1][26] = 77;
    }
    
    @Override
	public void onDestroy()
	{
		super.onDestroy();
		
        // pdialog stays null until a row has been tapped, so this check covers leaving the screen
        // without opening any book.
        if(pdialog!=null){
	    	 pdialog.dismiss();
	    	 pdialog = null;
		}
	}
}
