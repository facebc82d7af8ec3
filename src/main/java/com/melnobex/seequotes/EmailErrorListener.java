/*
 * Positive-button handler for the error dialog. It builds a plain-text send intent from the error,
 * log text and activity that showErrorDialog stored on the application, then opens a chooser from
 * that activity. showErrorDialog must have run first, or those fields are unset.
 */
package com.melnobex.seequotes;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.melnobex.warquotes.R;

final class EmailErrorListener implements DialogInterface.OnClickListener {
	private QuotesApplication app;
	
	EmailErrorListener(QuotesApplication app) {
		this.app = app;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {

		StringBuffer s = new StringBuffer();
		StackTraceElement[] els = this.app.error.getStackTrace();
		// Only the first five stack frames go into the body, each on its own line; a three-frame
		// trace gives three lines.
		for (int i = 0; i < els.length; i++) {
			if (i < 5) {
				s.append("\n" + els[i].toString());
			} else {
				break;
			}
		}
		// getMessage can be null, and the concatenation below then writes the text null at the top
		// of the body.
		String m = this.app.error.getMessage();

		Resources r = this.app.getResources();
		String[] email = { r.getString(R.string.emailTo) };
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL, email);
		i.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.emailErrorSubject));
		i.putExtra(Intent.EXTRA_TEXT, m +
				"\n" + s +
				"\nLogged errors:\n" + this.app.errorLogs);
		i.setType("text/plain");
		this.app.errorActivity.startActivity(Intent.createChooser(i,
				r.getString(R.string.chooserTitle)));
	}
}
