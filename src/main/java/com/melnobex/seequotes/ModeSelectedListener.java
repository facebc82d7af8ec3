package com.melnobex.seequotes;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melnobex.warquotes.R;

/**
 * Switches the activity between the two modes when the spinner changes. It also shows the new
 * mode's current quote, or falls back to the first mode when favorites are empty. loadModes calls
 * it directly once the quotes are loaded.
 */
final class ModeSelectedListener implements AdapterView.OnItemSelectedListener {
	private SeeQuotes activity;
	
	ModeSelectedListener(SeeQuotes activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
		// modes stays null until loadModes runs. The modeIndex check drops repeat selections. The
		// first call from loadModes passes because modeIndex starts at -1.
		if (this.activity.modes != null && this.activity.modeIndex != pos) {								
			// Only positions 0 and 1 change modeIndex.
			switch (pos) {
			case 0:
				this.activity.modeIndex = 0;
				break;
			case 1:
				this.activity.modeIndex = 1;
				break;
			}				
			this.activity.currentMode = this.activity.modes[this.activity.modeIndex];
			this.activity.currentQuote = this.activity.currentMode.getCurrent();
			// A null quote means favorites mode has nothing to show. Setting the spinner to 0
			// re-enters this method with pos 0 and modeIndex 1, which switches back to the first
			// mode.
			if (this.activity.currentQuote == null) {
				Toast.makeText(this.activity, this.activity.getResources().getString(R.string.errorNoFavorites), Toast.LENGTH_SHORT).show();
				this.activity.modeSpinner.setSelection(0);
			} else {
				// Steps the text color once per quote shown; with six colors, index 5 becomes 0.
				this.activity.colorIndex = ++this.activity.colorIndex % SeeQuotes.colors.length;
				this.activity.quoteView.setTextColor(SeeQuotes.colors[this.activity.colorIndex]);
				this.activity.quoteView.setText(Html.fromHtml(this.activity.currentQuote.quote));		
				this.activity.authorView.setText(this.activity.currentQuote.author);
				this.activity.updateFavoriteButton();
			}
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView parent) {

	}
}
