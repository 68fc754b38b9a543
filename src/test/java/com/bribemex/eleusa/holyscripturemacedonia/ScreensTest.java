/*
 * Checks the app's screens under Robolectric, which records each started intent instead of
 * launching it, so a test builds the next activity itself from that intent. Screens are driven by
 * clicks, menu items and main-looper time. They are checked through view texts, dialogs, the
 * stored font size and the log lines written by each screen's EasyTracker calls.
 */
package com.bribemex.eleusa.holyscripturemacedonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;

/** The splash, the main screen with its menu, the book list and About. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static String text(Activity a, int id) {
		// Casts to TextView, so the id must name one; toString drops any spans.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void splashShowsTitleThenOpensMainAfterTwoSeconds() {
		// The package manager resolves the launcher activity from the manifest as a device
		// launcher would; the bare Activity is built only to reach it.
		Intent launch = Robolectric.buildActivity(Activity.class).get().getPackageManager()
				.getLaunchIntentForPackage("com.bribemex.eleusa.holyscripturemacedonia");
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		assertEquals("Свето Писмо", text(splash, R.id.Roboto));
		assertEquals("Македонска Православна Црква -", text(splash, R.id.aboutTxt));
		assertEquals("Охридска Архиепископија", text(splash, R.id.aboutTxtdva));

		// After 1900 ms nothing has started; 100 ms more reaches 2000 ms and MainActivity starts,
		// so the splash delay is above 1900 and at most 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("false", next.getStringExtra("TutorialDemo"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void testamentsOpenTheirBookLists() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.StarZavet).performClick();
		Intent old = shadowOf(main).getNextStartedActivity();
		assertEquals(SvetoPismo.class.getName(), old.getComponent().getClassName());
		assertEquals("Old", old.getStringExtra("Zavet"));
		main.findViewById(R.id.NovZavet).performClick();
		// getNextStartedActivity removes the intent it returns, so this call sees only the intent
		// from the second click.
		assertEquals("New", shadowOf(main).getNextStartedActivity().getStringExtra("Zavet"));
	}

	/** Returns the book rows' texts; separators are counted as "-". */
	static String books(SvetoPismo pismo) {
		LinearLayout list = (LinearLayout) pismo.findViewById(R.id.laybooks);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A LinearLayout child is a book row whose second child holds the title TextView
			// first; anything else is a separator, so three books with a separator after the first
			// give "|A-|B|C".
			b.append(row instanceof LinearLayout ? "|" + ((TextView) ((LinearLayout) ((LinearLayout) row).getChildAt(1)).getChildAt(0)).getText().toString().trim() : "-");
		}
		return b.toString();
	}

	@Test
	public void bookListsShowEachTestamentWithSeparators() {
		SvetoPismo old = Robolectric.buildActivity(SvetoPismo.class,
				new Intent().putExtra("Zavet", "Old")).setup().get();
		String o = books(old);
		assertEquals("Стар Завет", text(old, R.id.PismoName));
		// The string starts with "|", so split yields an empty first piece: "|A|B" gives "", "A",
		// "B", and 3 minus 1 is 2 books.
		assertEquals(50, o.split("\\|").length - 1);
		assertTrue(o.startsWith("|Прва книга Мојсеева\n(Битие)|"));
		assertTrue(o.contains("(Повторени закони)-|Книга Исус Навин"));
		assertTrue(o.contains("|Трета книга Макавејска-|Псалми"));
		assertTrue(o.contains("|Книга Мудрост Сирахова-|Книга пророк Исаија"));
		// Shift binds looser than minus, so the removed length is halved, one per "-|": "A-|B" has
		// 4 characters, "AB" has 2, and (4 - 2) >> 1 is 1. Only separators followed by a book are
		// counted.
		assertEquals(3, o.length() - o.replace("-|", "").length() >> 1);

		SvetoPismo nov = Robolectric.buildActivity(SvetoPismo.class,
				new Intent().putExtra("Zavet", "New")).setup().get();
		String n = books(nov);
		assertEquals("Нов Завет", text(nov, R.id.PismoName));
		assertEquals(27, n.split("\\|").length - 1);
		assertTrue(n.contains("светиот апостол Јован-|Дела"));
		assertTrue(n.contains("од \nсветиот апостол Лука-|Соборно"));
		assertTrue(n.endsWith("до Евреите-|Откровение на \nсветиот апостол Јован Богослов"));
	}

	@Test
	public void tappingABookOpensReadsAndBackReturnsToAFreshMain() {
		SvetoPismo pismo = Robolectric.buildActivity(SvetoPismo.class,
				new Intent().putExtra("Zavet", "New")).setup().get();
		LinearLayout list = (LinearLayout) pismo.findViewById(R.id.laybooks);
		((LinearLayout) ((LinearLayout) list.getChildAt(3)).getChildAt(1)).getChildAt(0).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading ....", ((ShadowProgressDialog) shadowOf(loading)).getMessage().toString());
		Intent reads = shadowOf(pismo).getNextStartedActivity();
		assertEquals(Reads.class.getName(), reads.getComponent().getClassName());
		assertEquals(54, reads.getIntExtra("KnigaID", 0));

		pismo.onBackPressed();
		assertTrue(pismo.isFinishing());
		Intent main = shadowOf(pismo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void bookListWithoutExtrasCloses() {
		SvetoPismo pismo = Robolectric.buildActivity(SvetoPismo.class).setup().get();
		assertTrue(pismo.isFinishing());
		assertEquals(0, ((LinearLayout) pismo.findViewById(R.id.laybooks)).getChildCount());
	}

	static int storedFontSize(Activity a) {
		DBAdapter db = new DBAdapter(a).open();
		Cursor c = db.fetchOption();
		// Reads the same options row and FontOption column that Reads reads when it starts.
		int size = c.getInt(c.getColumnIndexOrThrow(DBAdapter.KEY_FontOption));
		c.close();
		db.close();
		return size;
	}

	@Test
	public void fontSizeDialogStepsBetweenFloorAndCeilingAndStoresTheSize() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shadowOf(main).clickMenuItem(R.id.fontSizeD));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Големина на букви", shadowOf(dialog).getTitle().toString());
		TextView sample = (TextView) dialog.findViewById(R.id.textTest);
		assertEquals("АаБбВв", sample.getText().toString());
		// 17 is the size used when no stored size of at least 15 exists, plus the 0.2 added to
		// every shown size.
		assertEquals(17.2f, sample.getTextSize(), 0.01f);

		View up = dialog.findViewById(R.id.font_up);
		View down = dialog.findViewById(R.id.font_down);
		// Each up adds 2 and stores the size at once, so 17 becomes 19; the next two ups expect
		// 21, not 23, so 21 is the ceiling.
		up.performClick();
		assertEquals(19.2f, sample.getTextSize(), 0.01f);
		assertEquals(19, storedFontSize(main));
		up.performClick();
		up.performClick();
		assertEquals(21, storedFontSize(main));
		assertEquals(21.2f, sample.getTextSize(), 0.01f);
		// From 21 the four downs give 19, 17, 15 and then stay at 15, the floor.
		for (int i = 0; i < 4; i++) down.performClick();
		assertEquals(15, storedFontSize(main));
		assertEquals(15.2f, sample.getTextSize(), 0.01f);
	}

	@Test
	public void menuOpensAboutAndQuitClosesMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The popup menu opens a window of its own, so root views are counted before and after the
		// click, with the looper idled so the popup is attached.
		int windows = WindowManagerGlobal.getInstance().getViewRootNames().length;
		main.findViewById(R.id.MenuOpenImage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(windows + 1, WindowManagerGlobal.getInstance().getViewRootNames().length);

		shadowOf(main).clickMenuItem(R.id.about);
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
		AboutUs us = Robolectric.buildActivity(AboutUs.class, about).setup().get();
		assertTrue(text(us, R.id.aboutTxt).contains("Македонска Православна Црква"));
		assertEquals("Пример Обител\nПримерово\n2014", text(us, R.id.restText));

		assertFalse(main.isFinishing());
		shadowOf(main).clickMenuItem(R.id.quit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void everyScreenButSplashReportsStartAndStop() {
		// SplashScreen is built and stopped too, so the expected log shows it reports neither
		// event.
		Robolectric.buildActivity(SplashScreen.class).setup().stop();
		Robolectric.buildActivity(MainActivity.class).setup().stop();
		Robolectric.buildActivity(SvetoPismo.class, new Intent().putExtra("Zavet", "Old")).setup().stop();
		Robolectric.buildActivity(Reads.class, new Intent().putExtra("KnigaID", 1)).setup().stop();
		Robolectric.buildActivity(AboutUs.class).setup().stop();
		StringBuilder log = new StringBuilder();
		// EasyTracker writes one line per call under this tag, in call order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) log.append(item.msg).append(';');
		assertEquals("activityStart MainActivity;activityStop MainActivity;"
				+ "activityStart SvetoPismo;activityStop SvetoPismo;"
				+ "activityStart Reads;activityStop Reads;"
				+ "activityStart AboutUs;activityStop AboutUs;", log.toString());
	}
}
