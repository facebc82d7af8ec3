/*
 * Gives the tests a loaded SeeQuotes: afterLoading builds it through setup, then waitFor pumps the
 * main looper until currentQuote is set; other tests reuse waitFor for toasts.
 */
package com.melnobex.seequotes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the main screen as the app does and waits for its background work.
 */
final class Started {

	static SeeQuotes seeQuotes() {
		return afterLoading(Robolectric.buildActivity(SeeQuotes.class));
	}

	/** Creates, starts and resumes the screen, then waits until it shows the first quote. */
	static <T extends SeeQuotes> T afterLoading(ActivityController<T> controller) {
		final T activity = controller.setup().get();
		// Loading finishes after setup returns, so a quote isn't set yet at this point.
		waitFor(() -> activity.currentQuote != null);
		return activity;
	}

	/** Runs the main looper until done holds; fails after ten seconds. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// Checked on every pass, so a condition that never holds fails after about ten seconds
			// instead of hanging.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling runs what background work posted to the main thread; the short sleep lets
			// that work advance.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
