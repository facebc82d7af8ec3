package com.melnobex.seequotes;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.melnobex.warquotes.R;

/**
 * Steps the current mode back one place and shows the quote found there in the next text color. In
 * FavoritesMode, stepping back from position 0 wraps to the last favorite. A null quote sends the
 * spinner back to the first mode with an error toast.
 */
final class PreviousClickListener implements View.OnClickListener {
	private SeeQuotes activity;
	
	PreviousClickListener(SeeQuotes activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// previous runs before getCurrent, so the quote read is the one at the new position.
		this.activity.currentMode.previous();
		this.activity.currentQuote = this.activity.currentMode.getCurrent();
		// Only a mode with nothing to show yields null here, such as an empty favorites list.
		if (this.activity.currentQuote == null) {
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string. errorNoFavorites), Toast.LENGTH_SHORT).show();
			this.activity.modeSpinner.setSelection(0);
		} else {
			this.activity.colorIndex = ++this.activity.colorIndex % SeeQuotes.colors.length;
			this.activity.quoteView.setTextColor(SeeQuotes.colors[this.activity.colorIndex]);
	        this.activity.quoteView.setText(Html.fromHtml(this.activity.currentQuote.quote));
	        this.activity.authorView.setText(this.activity.currentQuote.author);
	        this.activity.updateFavoriteButton();
		}

	}
}
