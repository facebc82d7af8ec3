package com.melnobex.seequotes;

import android.os.Bundle;
import android.view.View;

import com.melnobex.warquotes.R;

final class ShareClickListener2 implements View.OnClickListener {
	
	private SeeQuotes quotes;
	
	ShareClickListener2(SeeQuotes activity) {
        quotes = activity;
    }
	
	@Override
	public void onClick(View v) {
		Bundle parameters = new Bundle();
				
		//Convert HTML in Quotes to plain text.   
		String str = quotes.currentQuote.quote;
		// The quote text holds HTML markup. Only <br> and <strong> tags are converted here; any
		// other markup goes into the post unchanged.
		str = str.replace("<br>","\n");
		str = str.replace("<strong>","");
		str = str.replace("</strong>","");
				
		// An empty author adds nothing. Otherwise the author goes on a new line after "~ ", e.g.
		// "text\n~ Author".
		str += quotes.currentQuote.author.equals("")?"":"\n~ " + quotes.currentQuote.author; 
		
		parameters.putString("picture",quotes.getResources().getString(R.string.fbFeedPicUri));
		parameters.putString("link", quotes.getResources().getString(R.string.fbFeedLinkUri));
		parameters.putString("name", quotes.getResources().getString(R.string.fbFeedLinkName));
		// The caption shows id+1, so the quote with id 0 is captioned as number 1.
		parameters.putString("caption", quotes.getResources().getString(R.string.fbFeedCaption)
				+ (quotes.currentQuote.id+1));
		parameters.putString("description", str);

		quotes.app.facebook.getSession().a(quotes, "feed", parameters, new WallPostListener(quotes));
		quotes.app.trackPage(quotes, "FBPost");
			
	}
}
