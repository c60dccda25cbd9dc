package com.obderex.ERA_EDTA_2015_DEMO;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app the way a person does: taps with touch events, and opens each screen that the
 * app starts.
 */
public class Screens {

	/** Idles the main looper, so that posted work (AsyncTask results, dialogs) runs. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger put down on the view and lifted again. */
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		idle();
	}

	/** The next screen the app starts, waiting up to the given time for it; null when none. */
	public static Intent nextStarted(long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null || System.currentTimeMillis() > end) {
				return next;
			}
			Thread.sleep(20);
		}
	}

	/** Creates, starts and resumes the screen that the intent names, with the intent's extras. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Opens the screen that the app starts next; fails when it starts none. */
	public static Activity openNext() throws Exception {
		Intent next = nextStarted(10000);
		if (next == null) {
			throw new AssertionError("no screen was started");
		}
		return open(next);
	}

	/** The launcher's intent for the app's start screen. */
	public static Intent launcher(Class<? extends Activity> start) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), start);
	}
}
