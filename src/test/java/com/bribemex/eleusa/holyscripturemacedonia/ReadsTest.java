/*
 * Drives Reads under Robolectric against the app's own database, opening a book through the same
 * intent extras the app uses and reading back the heading and verse numbers. Helpers follow the
 * way back: press back on Reads, build MainActivity from the intent it records, then open one of
 * its choosers. That lets a chapter read in one activity be checked as a past read offered by the
 * next.
 */
package com.bribemex.eleusa.holyscripturemacedonia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Reading a chapter and coming back to it through the past reads. */
@RunWith(RobolectricTestRunner.class)
public class ReadsTest {

	static Reads open(int book, Integer chapter) {
		Intent i = new Intent().putExtra("KnigaID", book);
		// A null chapter leaves the ChapterID extra out, so Reads sees 0 and picks the book's
		// first chapter itself.
		if (chapter != null) i.putExtra("ChapterID", chapter);
		return Robolectric.buildActivity(Reads.class, i).setup().get();
	}

	/** The shown chapter as "Глава N:" followed by each verse number. */
	static String shown(Reads reads) {
		LinearLayout verses = (LinearLayout) reads.findViewById(R.id.linear_book);
		StringBuilder b = new StringBuilder(ScreensTest.text(reads, R.id.evan_glava) + ":");
		for (int i = 0; i < verses.getChildCount(); i++) {
			// Verse numbers are appended with no separator, so verses 1 to 4 read "1234" after the
			// colon, and a chapter without rows ends at the colon.
			b.append(((TextView) verses.getChildAt(i).findViewById(R.id.BookVerseNum)).getText());
		}
		return b.toString();
	}

	@Test
	public void chapterShowsItsVersesInOrderAtTheStoredFontSize() {
		// Written through a DBAdapter on the same application before the activity is built, so
		// onCreate reads 19 as the stored size.
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.updateOptions(19, 1);
		db.close();
		Reads reads = open(1, 3);
		assertEquals("Прва книга Мојсеева\n(Битие)", ScreensTest.text(reads, R.id.evan_title));
		assertEquals("Глава 3:1234", shown(reads));
		View first = ((LinearLayout) reads.findViewById(R.id.linear_book)).getChildAt(0);
		TextView verse = (TextView) first.findViewById(R.id.BookTxt);
		assertTrue(verse.getText().toString().startsWith("Примерен стих 1 од глава 3"));
		// 19 plus the 0.2 that ShowChapter adds; comparing pixels this way needs sp to map one to
		// one onto pixels on the test display.
		assertEquals(19.2f, verse.getTextSize(), 0.01f);
	}

	@Test
	public void withoutChapterTheBookOpensAtItsFirstChapter() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// Chapter 5 goes in before chapter 4, so expecting chapter 4 shows the lowest chapter is
		// chosen, not the first one stored.
		db.createVerse(30, 5, 1, "пет");
		db.createVerse(30, 4, 1, "четири");
		db.close();
		assertEquals("Глава 4:1", shown(open(30, null)));
	}

	@Test
	public void previousAndNextStopAtTheBooksEnds() {
		Reads reads = open(1, 1);
		View prev = reads.findViewById(R.id.mesecPrev);
		View next = reads.findViewById(R.id.mesecNext);
		// Book 1 has chapters 1 to 3 with three, two and four verses, so previous at chapter 1 and
		// the second of the two nexts at chapter 3 find no neighbour and change nothing.
		prev.performClick();
		assertEquals("Глава 1:123", shown(reads));
		next.performClick();
		assertEquals("Глава 2:12", shown(reads));
		next.performClick();
		next.performClick();
		assertEquals("Глава 3:1234", shown(reads));
		prev.performClick();
		assertEquals("Глава 2:12", shown(reads));
	}

	@Test
	public void bookWithoutVersesOpensEmpty() {
		assertEquals("Глава 1:", shown(open(10, null)));
	}

	static MainActivity backToMain(Reads reads) {
		reads.onBackPressed();
		assertTrue(reads.isFinishing());
		// Robolectric only records the started intent, so the helper builds MainActivity from it;
		// that new instance reads the past read ShowChapter just stored.
		Intent main = shadowOf(reads).getNextStartedActivity();
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	static AlertDialog choose(MainActivity main, int control) {
		main.findViewById(control).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Избери", shadowOf(chooser).getTitle().toString());
		return chooser;
	}

	@Test
	public void readChapterIsOfferedOnMainAndReopens() {
		MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.INVISIBLE, empty.findViewById(R.id.PastReads).getVisibility());
		assertEquals(View.INVISIBLE, empty.findViewById(R.id.ReasPrev).getVisibility());

		MainActivity main = backToMain(open(54, 2));
		assertEquals(View.VISIBLE, main.findViewById(R.id.PastReads).getVisibility());
		AlertDialog chooser = choose(main, R.id.PastReads);
		assertArrayEquals(new CharSequence[] {"Евангелие по Јован гл. 2"}, shadowOf(chooser).getItems());
		shadowOf(chooser).clickOnItem(0);
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals(Reads.class.getName(), again.getComponent().getClassName());
		assertEquals(54, again.getIntExtra("KnigaID", 0));
		assertEquals(2, again.getIntExtra("ChapterID", 0));

		Reads reads = Robolectric.buildActivity(Reads.class, again).setup().get();
		reads.findViewById(R.id.mesecNext).performClick();
		main = backToMain(reads);
		chooser = choose(main, R.id.ReasPrev);
		// Still one item, now chapter 3, because ShowChapter updates the book's existing User row
		// instead of adding one.
		assertArrayEquals(new CharSequence[] {"Евангелие по Јован гл. 3"}, shadowOf(chooser).getItems());
		shadowOf(chooser).clickOnItem(0);
		assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("ChapterID", 0));
	}
}
