/*
 * Runs the launch path once. The launcher intent starts the splash, and two seconds of main-looper
 * time let it start the next screen. That screen is built from the recorded intent, then printed
 * as text and drawn into a PNG.
 */
package com.bribemex.eleusa.holyscripturemacedonia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not part of the test suite: starts the app from its launcher
 * activity as the Android host would, lets the splash pass, prints what the main screen shows and
 * saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Classes are loaded by name from the intents, so the run follows whatever the manifest
		// and the splash actually start.
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// 2000 ms is when the splash has started MainActivity in ScreensTest.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Runs the main looper's pending work before the views are read.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Screen: " + main.getClass().getSimpleName() + " (" + main.getTitle() + ")");
		print(main.getWindow().getDecorView());

		View root = main.getWindow().getDecorView();
		// createBitmap needs the laid-out width and height to be above zero; NATIVE graphics mode
		// makes draw render real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-screen.png");
	}

	static void print(View view) {
		// Returning here skips a hidden view's whole subtree, whether INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) return;
		// Text comes before content description, so a TextView with text never shows its
		// description, while an empty one falls back to it.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view.getContentDescription() != null) {
			System.out.println("  [" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
