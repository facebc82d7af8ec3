/*
 * Negative-button handler for the error dialog built by QuotesApplication.showErrorDialog; its
 * click adds nothing to the dialog's own dismissal.
 */
package com.melnobex.seequotes;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private QuotesApplication app;
	
	CancelClickListener(QuotesApplication app) {
		this.app = app;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
