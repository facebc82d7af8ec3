/*
 * Posts the shown quote to a Facebook feed when its button is clicked. The quote, stripped of
 * line-break and bold tags and followed by the author, becomes the description; picture, link,
 * name and caption come from string resources. The Bundle goes to the app's session with a
 * WallPostListener, then a page view is tracked.
 */
package com.melnobex.seequotes;

import android.os.Bundle;
import android.view.View;

import com.melnobex.warquotes.R;

final class FacebookPostClickListener implements View.OnClickListener {
	
	/**
	 * Its currentQuote is read on each click, so the post always uses the quote shown at that
	 * moment.
	 */
	private SeeQuotes activity;
	
	FacebookPostClickListener(SeeQuotes activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		Bundle parameters = new Bundle();
				
		//Convert HTML in Quotes to plain text.   
		String str = activity.currentQuote.quote;
		// The quote text holds HTML markup. Only <br> and <strong> tags are converted here; any
		// other markup goes into the post unchanged.
		str = str.replace("<br>","\n");
		str = str.replace("<strong>","");
		str = str.replace("</strong>","");
				
		// An empty author adds nothing. Otherwise the author goes on a new line after "~ ", e.g.
		// "text\n~ Author".
		str += activity.currentQuote.author.equals("")?"":"\n~ " + activity.currentQuote.author; 
		
		parameters.putString("picture",activity.getResources().getString(R.string.fbFeedPicUri));
		parameters.putString("link", activity.getResources().getString(R.string.fbFeedLinkUri));
		parameters.putString("name", activity.getResources().getString(R.string.fbFeedLinkName));
		// The caption shows id+1, so the quote with id 0 is captioned as number 1.
		parameters.putString("caption", activity.getResources().getString(R.string.fbFeedCaption)
				+ (activity.currentQuote.id+1));
		parameters.putString("description", str);

		activity.app.facebook.getSession().a(activity, "feed", parameters, new WallPostListener(activity));
		// Tracked under FBPost; FacebookTest finds it as the activity's local name followed by
		// FBPost1.0.
		activity.app.trackPage(activity, "FBPost");
			
	}
}
