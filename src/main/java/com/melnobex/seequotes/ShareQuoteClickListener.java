/*
 * Converts the quote's markup to text on each click and wraps a send intent in a chooser titled
 * from resources.
 */
package com.melnobex.seequotes;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.melnobex.warquotes.R;

/**
 * Shares the shown quote as plain text, the author after it as FacebookPostClickListener does. The
 * share button uses it.
 */
final class ShareQuoteClickListener implements View.OnClickListener {
	private SeeQuotes activity;
	
	ShareQuoteClickListener(SeeQuotes activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Quote q = this.activity.currentQuote;
		// Html.fromHtml converts all markup, unlike the Facebook post's tag replacements; "a<br>b"
		// becomes "a\nb".
		String text = Html.fromHtml(q.quote).toString();
		// An empty author adds nothing, so the text ends with the quote.
		text += q.author.equals("") ? "" : "\n~ " + q.author;
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_TEXT, text);
		i.setType("text/plain");
		this.activity.startActivity(Intent.createChooser(i, this.activity.getResources().getString(R.string.chooserShareQuote)));
	}
}
