package com.bribemex.eleusa.holyscripturemacedonia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows one chapter of one book: the book's name, the chapter number and its verses in verse
 * order. The book comes from the "KnigaID" extra and the chapter from "ChapterID"; without a
 * chapter the book's first chapter is shown. Every chapter shown is recorded in the User table as
 * that book's past read, which MainActivity lists.
 */
public class Reads extends Activity {

	private static final int ACTIVITY_EDIT = 0;

	private DBAdapter mDbHelper;
	private TextView EvanTitle;
	private TextView EvanGlava;
	private ImageView MesecPrev;
	private ImageView MesecNext;
	private LinearLayout LinearBook;

	public Vibrator vibe;
	public int KnigaID;
	public int ChapterID;
	public int SizeOfFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDbHelper = new DBAdapter(this);
		setContentView(R.layout.reads);
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		EvanTitle = (TextView) findViewById(R.id.evan_title);
		EvanGlava = (TextView) findViewById(R.id.evan_glava);
		MesecPrev = (ImageView) findViewById(R.id.mesecPrev);
		MesecNext = (ImageView) findViewById(R.id.mesecNext);
		LinearBook = (LinearLayout) findViewById(R.id.linear_book);

		Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
		EvanTitle.setTypeface(tf1);
		EvanGlava.setTypeface(tf1);

		KnigaID = getIntent().getIntExtra("KnigaID", 1);
		ChapterID = getIntent().getIntExtra("ChapterID", 0);

		// The stored font size, read as MainActivity's size dialog reads it: 17 when it cannot be
		// read or is below 15.
		try {
			mDbHelper.open();
			Cursor rowGetter = mDbHelper.fetchOption();
			SizeOfFont = rowGetter.getInt(rowGetter.getColumnIndexOrThrow("FontOption"));
			rowGetter.close();
			mDbHelper.close();
		} catch (Exception e) {
			SizeOfFont = 17;
		}
		if (SizeOfFont < 15) {
			SizeOfFont = 17;
		}

		// Without a ChapterID the book opens at its first chapter, or chapter 1 when the book
		// has no verses.
		if (ChapterID == 0) {
			ChapterID = 1;
			try {
				mDbHelper.open();
				Cursor chapters = mDbHelper.GetDistinctChapters(KnigaID);
				if (chapters.getCount() > 0) {
					ChapterID = chapters.getInt(0);
				}
				chapters.close();
				mDbHelper.close();
			} catch (Exception e) {
				// No chapters: stay at chapter 1
			}
		}

		EvanTitle.setText(Html.fromHtml("<b><small>" + SvetoPismo.BookGetNameFull(KnigaID, "") + "</small></b>"));
		EvanTitle.setTextSize(24.2f);
		EvanTitle.setTextColor(Color.rgb(115, 11, 26));
		EvanGlava.setTextSize(20.2f);
		EvanGlava.setTextColor(Color.rgb(139, 33, 33));

		// Previous and next move only to a neighbouring chapter of this book that has verses, so
		// at the book's first and last chapter they do nothing.
		MesecPrev.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (HasChapter(ChapterID - 1)) {
					vibe.vibrate(15);
					ShowChapter(ChapterID - 1);
				}
			}
		});

		MesecNext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (HasChapter(ChapterID + 1)) {
					vibe.vibrate(15);
					ShowChapter(ChapterID + 1);
				}
			}
		});

		ShowChapter(ChapterID);
	}

	public boolean HasChapter(int chapter) {
		boolean has = false;
		try {
			mDbHelper.open();
			Cursor rowGetter = mDbHelper.CheckChap(KnigaID, chapter);
			has = rowGetter.getCount() > 0;
			rowGetter.close();
			mDbHelper.close();
		} catch (Exception e) {
			// Unreadable means no such chapter
		}
		return has;
	}

	/**
	 * Fills linear_book with one list_row_layout row per verse of the chapter and records the
	 * chapter as the book's past read: one User row per book, found by its typeB, the book id.
	 */
	public void ShowChapter(int chapter) {
		ChapterID = chapter;
		EvanGlava.setText("Глава " + chapter);
		LinearBook.removeAllViews();
		try {
			mDbHelper.open();
			Cursor rowGetter = mDbHelper.fetchVerses(KnigaID, chapter);
			if (rowGetter.getCount() > 0) {
				do {
					View row = getLayoutInflater().inflate(R.layout.list_row_layout, LinearBook, false);
					TextView VerseNum = (TextView) row.findViewById(R.id.BookVerseNum);
					TextView BookTxt = (TextView) row.findViewById(R.id.BookTxt);
					VerseNum.setText(String.valueOf(rowGetter.getInt(rowGetter.getColumnIndexOrThrow(DBAdapter.KEY_verse_num))));
					VerseNum.setTextSize(SizeOfFont + 0.2f);
					BookTxt.setText(rowGetter.getString(rowGetter.getColumnIndexOrThrow(DBAdapter.KEY_verse)));
					BookTxt.setTextSize(SizeOfFont + 0.2f);
					LinearBook.addView(row);
				} while (rowGetter.moveToNext());
			}
			rowGetter.close();

			String type = String.valueOf(KnigaID);
			Cursor pastRead = mDbHelper.fetchDataWithType(type);
			if (pastRead.getCount() > 0) {
				mDbHelper.updateType(KnigaID, chapter, KnigaID, type);
			} else {
				mDbHelper.createRead(KnigaID, KnigaID, chapter, 0, type);
			}
			pastRead.close();
			mDbHelper.close();
		} catch (Exception e) {
			// The chapter stays empty when the database cannot be read
		}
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

	/**
	 * Back returns the way SvetoPismo's does: this screen closes and MainActivity, with CLEAR_TOP,
	 * closes the screens above it and is built anew with the new past read.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent i = new Intent(this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, ACTIVITY_EDIT);
	}
}
