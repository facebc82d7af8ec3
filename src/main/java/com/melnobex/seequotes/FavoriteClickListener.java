/*
 * Toggles the favorite flag of the quote on screen and keeps FavoritesMode's list in step. When a
 * favorite is removed while favorites mode is shown, the display moves to the quote that
 * FavoritesMode now points at, or falls back to the first mode if none are left.
 */
package com.melnobex.seequotes;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.melnobex.warquotes.R;

final class FavoriteClickListener implements View.OnClickListener {	
	private SeeQuotes activity;
	
	FavoriteClickListener(SeeQuotes activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The flag flips before updateFavoriteButton, so the star drawn matches the new state.
		this.activity.currentQuote.favorite = !this.activity.currentQuote.favorite;
		this.activity.updateFavoriteButton();
		if (this.activity.currentQuote.favorite) {
			this.activity.favoritesMode.addFavorite(this.activity.currentQuote);
		} else {
			this.activity.favoritesMode.removeFavorite(this.activity.currentQuote);
			// Mode index 1 is favoritesMode in the array built by loadModes, so the quote just
			// removed can no longer be displayed.
			if (this.activity.modeIndex == 1) {
				this.activity.currentQuote = this.activity.currentMode.getCurrent();
				// FavoritesMode.getCurrent returns null once the list is empty.
				if (this.activity.currentQuote == null) {
					Toast.makeText(this.activity, this.activity.getResources().getString(R.string. errorNoFavorites), Toast.LENGTH_SHORT).show();
					// Selecting position 0 sends ModeSelectedListener to the first mode, because
					// it differs from modeIndex 1.
					this.activity.modeSpinner.setSelection(0);
				} else {
					// Each new quote moves one step through the six colors; index 5 wraps to 0.
					this.activity.colorIndex = ++this.activity.colorIndex % SeeQuotes.colors.length;
					this.activity.quoteView.setTextColor(SeeQuotes.colors[this.activity.colorIndex]);
			        this.activity.quoteView.setText(Html.fromHtml(this.activity.currentQuote.quote));
			        this.activity.authorView.setText(this.activity.currentQuote.author);
			        this.activity.updateFavoriteButton();
				}
			}
		}
	}
}
