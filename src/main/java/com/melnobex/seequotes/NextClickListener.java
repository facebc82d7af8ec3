/*
 * Advances the current mode and shows the quote it lands on, with the next color in the cycle. If
 * the mode returns no quote, it reports that no favorites exist and selects the first mode.
 */
package com.melnobex.seequotes;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.melnobex.warquotes.R;

final class NextClickListener implements View.OnClickListener {
	
	private SeeQuotes activity;
	
	NextClickListener(SeeQuotes activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// next must run before getCurrent so the quote read reflects the new position.
		this.activity.currentMode.next();
		this.activity.currentQuote = this.activity.currentMode.getCurrent();
		// null comes from a mode with nothing to show, as FavoritesMode.getCurrent returns when
		// its list is empty.
		if (this.activity.currentQuote == null) {
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.errorNoFavorites), Toast.LENGTH_SHORT).show();
			this.activity.modeSpinner.setSelection(0);
		} else {
			// Same color cycling as the other listeners: six colors, wrapping from 5 back to 0.
			this.activity.colorIndex = ++this.activity.colorIndex % SeeQuotes.colors.length;
			this.activity.quoteView.setTextColor(SeeQuotes.colors[this.activity.colorIndex]);
			this.activity.quoteView.setText(Html.fromHtml(this.activity.currentQuote.quote));		
			this.activity.authorView.setText(this.activity.currentQuote.author);
			this.activity.updateFavoriteButton();
		}
	}
}
