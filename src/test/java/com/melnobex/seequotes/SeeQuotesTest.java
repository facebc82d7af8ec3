/*
 * Drives the main screen through its buttons, mode spinner, menu and loading error, checking shown
 * text, star state, started intents and saved state. Each click or selection is followed by idling
 * the main looper so posted work runs before the checks. FIRST and LAST are the first and last
 * loaded quotes, which makes wrap-around visible at both ends.
 */
package com.melnobex.seequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import com.melnobex.warquotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeeQuotesTest {

	private static final String FIRST = "The supreme art of war is to subdue the enemy without fighting.";
	private static final String LAST = "It is well that war is so terrible, or we should grow too fond of it.";

	/**
	 * Without idling, work posted by the click would not have run when the check reads the screen.
	 */
	private static void click(SeeQuotes activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A spinner selection reaches its listener only through the looper, hence the idle.
	 */
	private static void selectMode(SeeQuotes activity, int position) {
		activity.modeSpinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shown(SeeQuotes activity) {
		return activity.quoteView.getText().toString();
	}

	/**
	 * The star button keeps its current drawable id in its tag, so the star state can be read
	 * without pixels.
	 */
	private static Object star(SeeQuotes activity) {
		return activity.findViewById(R.id.btnFavorite).getTag();
	}

	@Test
	public void startSetsUpServicesAndShowsFirstQuote() {
		SeeQuotes activity = Started.seeQuotes();

		assertEquals(FIRST, shown(activity));
		assertEquals("Sun Tzu", activity.authorView.getText().toString());
		assertTrue(activity.app.facebook != null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFB).getVisibility());
		// The start is tracked as a page named after the activity with 1.0 appended.
		assertTrue(com.google.android.apps.analytics.c.a().pages.contains("/" + activity.getLocalClassName() + "1.0"));
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() {
		SeeQuotes activity = Started.seeQuotes();

		// Previous on the first quote wraps to the last; next from there wraps back.
		click(activity, R.id.btnPrevious);
		assertEquals(LAST, shown(activity));
		click(activity, R.id.btnNext);
		assertEquals(FIRST, shown(activity));
	}

	@Test
	public void starTogglesAndFavoritesModeStepsThroughStarredQuotes() {
		SeeQuotes activity = Started.seeQuotes();
		// Starring toggles: on, off, on again for the first quote; then the last quote is starred
		// too.
		click(activity, R.id.btnFavorite);
		assertEquals(android.R.drawable.btn_star_big_on, star(activity));
		click(activity, R.id.btnFavorite);
		assertEquals(android.R.drawable.btn_star_big_off, star(activity));
		click(activity, R.id.btnFavorite);
		click(activity, R.id.btnPrevious);
		click(activity, R.id.btnFavorite);

		// Favorites mode holds the first and last quotes: it starts on the first, next goes to the
		// last and next again wraps back, still starred.
		selectMode(activity, 1);
		assertEquals(FIRST, shown(activity));
		click(activity, R.id.btnNext);
		assertEquals(LAST, shown(activity));
		click(activity, R.id.btnNext);
		assertEquals(FIRST, shown(activity));
		assertEquals(android.R.drawable.btn_star_big_on, star(activity));
	}

	@Test
	public void favoritesModeWithNoneShowsToastAndReturnsToAllQuotes() {
		SeeQuotes activity = Started.seeQuotes();
		// With no favorites the mode can't start: a toast shows and both modeIndex and the spinner
		// return to 0.
		selectMode(activity, 1);

		assertEquals(activity.getString(R.string.errorNoFavorites), ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.modeIndex);
		assertEquals(0, activity.modeSpinner.getSelectedItemPosition());
		assertEquals(FIRST, shown(activity));
	}

	@Test
	public void pauseSavesPositionsAndFavoritesForTheNextStart() {
		ActivityController<SeeQuotes> first = Robolectric.buildActivity(SeeQuotes.class);
		SeeQuotes activity = Started.afterLoading(first);
		// From index 0: next twice reaches quote 2, starred; next to 3, starred; next to 4, which
		// stays the sequential position.
		click(activity, R.id.btnNext);
		click(activity, R.id.btnNext);
		click(activity, R.id.btnFavorite);
		click(activity, R.id.btnNext);
		click(activity, R.id.btnFavorite);
		click(activity, R.id.btnNext);
		String sequential = shown(activity);
		selectMode(activity, 1);
		click(activity, R.id.btnNext);
		String favorite = shown(activity);
		// Pausing saves the positions and favorites that the next start restores.
		first.pause().stop().destroy();

		SeeQuotes next = Started.seeQuotes();
		assertEquals(sequential, shown(next));
		selectMode(next, 1);
		assertEquals(favorite, shown(next));
		// Next from the saved favorite gives quotes[2], the first starred quote, so the favorites
		// list was restored too.
		click(next, R.id.btnNext);
		assertEquals(next.app.quotes[2].quote, next.currentQuote.quote);
	}

	@Test
	public void galleryOpensImagesAddress() {
		SeeQuotes activity = Started.seeQuotes();
		click(activity, R.id.btnGallery);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(activity.getString(R.string.urlImages), started.getDataString());
	}

	@Test
	public void shareAppMenuStartsChooser() {
		SeeQuotes activity = Started.seeQuotes();
		// Clicks the options menu item with id 2, the share-app entry.
		assertTrue(shadowOf(activity).clickMenuItem(2));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.shareAppSubject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.shareAppBody), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(com.google.android.apps.analytics.c.a().pages.contains("/" + activity.getLocalClassName() + "ShareApp1.0"));
	}

	@Test
	public void shareButtonSendsShownQuoteAsText() {
		SeeQuotes activity = Started.seeQuotes();
		click(activity, R.id.btnShare);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		// Plain text: the quote, a newline, then "~ " and the author.
		assertEquals(FIRST + "\n~ Sun Tzu", send.getStringExtra(Intent.EXTRA_TEXT));

		click(activity, R.id.btnNext);
		click(activity, R.id.btnShare);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The second quote's <br> has become a newline.
		assertEquals("Let your plans be dark and impenetrable as night,\nand when you move, fall like a thunderbolt.\n~ Sun Tzu",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The main screen with a quote file added to dataFiles that the assets don't hold. */
	public static final class MissingDataFile extends SeeQuotes {
		/**
		 * Built once and reused, so every caller gets the same Resources with the altered array.
		 */
		private Resources resources;

		@Override
		public Resources getResources() {
			if (this.resources == null) {
				Resources r = super.getResources();
				this.resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
					@Override
					public String[] getStringArray(int id) {
						// Only dataFiles changes, with missing.txt after the two real files; every
						// other array comes from the real resources.
						return id == R.array.dataFiles ? new String[]{"quotes1.txt", "quotes2.txt", "missing.txt"} : super.getStringArray(id);
					}
				};
			}
			return this.resources;
		}
	}

	@Test
	public void loadingProblemOpensErrorDialogWhoseOkMailsTheError() {
		// Loading still reaches a first quote despite the missing file, and an error dialog is
		// left showing.
		SeeQuotes activity = Started.afterLoading(Robolectric.buildActivity(MissingDataFile.class));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		// OK on the dialog starts a chooser for an email to the emailTo address.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.emailTo), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith(activity.getString(R.string.errorProblemsWhilePopulating)));
		// The body names the file that failed to open.
		assertTrue(text, text.contains("Unable to open missing.txt"));
	}
}
