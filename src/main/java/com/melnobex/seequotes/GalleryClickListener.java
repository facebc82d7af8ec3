/*
 * Hands the image address to whichever app views it, leaving this screen.
 */
package com.melnobex.seequotes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melnobex.warquotes.R;

/**
 * Opens the address in the urlImages string with ACTION_VIEW. The gallery button uses it.
 */
final class GalleryClickListener implements View.OnClickListener {
	private SeeQuotes activity;
	
	GalleryClickListener(SeeQuotes activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getResources().getString(R.string.urlImages)));
		// No chooser is made, so the system's default handler for the address opens it.
		this.activity.startActivity(i);
	}
}
