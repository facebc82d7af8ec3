/*
 * Checks the Facebook post flow from button to toast, and how post responses are judged. Results
 * arrive through the main looper, so each check waits for the expected toast text.
 */
package com.melnobex.seequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.melnobex.warquotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	private static void waitForToast(SeeQuotes activity, int text) {
		// Resolved once before waiting, so the loop compares text, not resource ids.
		final String expected = activity.getString(text);
		Started.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void facebookButtonPostsShownQuoteAndToastsSuccess() {
		SeeQuotes activity = Started.seeQuotes();
		// Moves to the second quote, whose text has a line break and whose caption number is
		// checked below.
		activity.findViewById(R.id.btnNext).performClick();
		activity.findViewById(R.id.btnFB).performClick();
		waitForToast(activity, R.string.facebookPostSucessful);

		Bundle post = activity.app.facebook.getSession().posts.values().iterator().next();
		// The <br> became a newline and the author follows after "~ ".
		assertEquals("Let your plans be dark and impenetrable as night,\nand when you move, fall like a thunderbolt.\n~ Sun Tzu",
				post.getString("description"));
		// Caption ends in 2: the second quote's id is 1, and the caption shows id+1.
		assertEquals(activity.getString(R.string.fbFeedCaption) + "2", post.getString("caption"));
		assertTrue(com.google.android.apps.analytics.c.a().pages.contains("/" + activity.getLocalClassName() + "FBPost1.0"));
	}

	@Test
	public void failedDialogAndFailedRequestToastTheirErrors() {
		SeeQuotes activity = Started.seeQuotes();
		// An empty Bundle must end in the feed error toast.
		new WallPostListener(activity).a(new Bundle());
		waitForToast(activity, R.string.errorUnableToPostFeedOnFacebook);

		// A post id the session doesn't know must end in the wall error toast.
		activity.app.facebook.getSessionTracker().a("no_such_post", new PostResponseHandler(activity));
		waitForToast(activity, R.string.errorUnableToPostOnFacebookWall);
	}

	@Test
	public void postResponseErrorShapesFailAndOthersSucceed() {
		SeeQuotes activity = Started.seeQuotes();
		PostResponseHandler handler = new PostResponseHandler(activity);
		String failed = activity.getString(R.string.errorUnableToPostOnFacebookWall);
		String posted = activity.getString(R.string.facebookPostSucessful);
		// Each row pairs a response body with the toast it must give: error objects, codes,
		// messages, reasons, false and unparseable text fail, while true or an id object succeed.
		String[][] cases = {
				{"false", failed},
				{"{\"error\":{\"message\":\"m\",\"type\":\"OAuthException\"}}", failed},
				{"{\"error_code\":\"190\",\"error_msg\":\"m\"}", failed},
				{"{\"error_code\":\"1\"}", failed},
				{"{\"error_msg\":\"m\"}", failed},
				{"{\"error_reason\":\"r\"}", failed},
				{"not json", failed},
				{"true", posted},
				{"{\"id\":\"1_2\"}", posted},
		};
		for (String[] c : cases) {
			// Cleared so a case that shows no toast can't pass on the previous case's text.
			ShadowToast.reset();
			handler.a(c[0]);
			// The response body is the failure message, naming the case that broke.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}
}
