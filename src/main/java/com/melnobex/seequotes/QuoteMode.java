/*
 * Base for ways of stepping through app.quotes. Subclasses move index with next and previous.
 * getCurrent reads app.quotes at index. loadIndex and saveIndex keep a position in the WAR_QUOTES
 * preferences under prefKey, which subclasses such as FavoritesMode replace to store their own
 * position.
 */
package com.melnobex.seequotes;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class QuoteMode {
	protected QuotesApplication app;
	protected String prefKey = "CLOSE_QUOTE_ID";
	
	protected int index;
	protected int defaultIndex = 0;
	
	protected QuoteMode(QuotesApplication app) {
		this.app = app;
	}

	public abstract void next();
	public abstract void previous();
	public Quote getCurrent() {
		// index must lie within app.quotes, which must already be loaded.
		return this.app.quotes[this.index];
	}
	
	public int loadIndex() {
		SharedPreferences prefs = this.app.getSharedPreferences("WAR_QUOTES", Context.MODE_PRIVATE);
		// defaultIndex, 0, is returned when no position was ever saved under prefKey.
		return prefs.getInt(this.prefKey, this.defaultIndex);
	}
	
	public void saveIndex() {
		SharedPreferences prefs = this.app.getSharedPreferences("WAR_QUOTES", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putInt(this.prefKey, this.index);
		edit.commit();
	}
}
