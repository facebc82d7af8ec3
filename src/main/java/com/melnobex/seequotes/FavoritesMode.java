package com.melnobex.seequotes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Steps only through favorited quotes. favoriteIndex is a position in favorites. getCurrent copies
 * the chosen quote's id into index, which assumes a quote's id equals its position in app.quotes.
 */
public final class FavoritesMode extends QuoteMode {
	private ArrayList<Quote> favorites;
	private int favoriteIndex;

	public FavoritesMode(QuotesApplication app) {
		super(app);
		this.prefKey = "MODE_FAVORITES_CLOSE_QUOTE_ID";
		this.favorites = new ArrayList<Quote>();
		// loadIndex also rebuilds the favorites list, so app.quotes must already be loaded.
		this.favoriteIndex = this.loadIndex();
	}

	@Override
	public final void next() {
		this.favoriteIndex = (this.favoriteIndex < (this.favorites.size() - 1)) ? this.favoriteIndex + 1
				: 0;
	}

	public final void addFavorite(Quote favorite) {
		this.favorites.add(favorite);
	}

	@Override
	public final void previous() {
		this.favoriteIndex = (this.favoriteIndex > 0) ? this.favoriteIndex - 1 : this.favorites
				.size() - 1;
	}

	/**
	 * Keeps the same quote selected after a removal. With A,B,C and B selected, removing A moves
	 * favoriteIndex from 1 to 0. If the selected quote itself goes, favoriteIndex stays, unless it
	 * was last; then it wraps to 0.
	 */
	public final void removeFavorite(Quote favorite) {
		Quote lastSelected = this.favorites.get(this.favoriteIndex);
		boolean wasLastIndex = this.favoriteIndex == this.favorites.size() - 1;
		this.favorites.remove(favorite);
		int index = this.favorites.indexOf(lastSelected);
		if (index >= 0) {
			this.favoriteIndex = index;
		} else if (index == -1 && wasLastIndex) {
			this.favoriteIndex = 0;
		}
	}

	@Override
	public final Quote getCurrent() {
		Quote q = null;
		// Returns null when there are no favorites. Callers then show a message and switch back to
		// mode 0.
		if (this.favorites.size() > 0) {
			this.index = this.favorites.get(this.favoriteIndex).id;
			q = super.getCurrent();
		}
		return q;
	}

	@Override
	public final int loadIndex() {
		SharedPreferences prefs = this.app.getSharedPreferences(
				"WAR_QUOTES", Context.MODE_PRIVATE);
		// Stored as comma-separated ids, such as "3,17,". split drops the trailing empty piece,
		// and non-numeric pieces are skipped.
		String favs = prefs.getString("KEY_FAVORITES", "");		
		if (!favs.equals("")) {
			for (String id : favs.split(",")) {
				try {
					int qid = Integer.parseInt(id);
					Quote q = this.app.quotes[qid];
					// Flags the shared Quote object, so the star shows in every mode.
					q.favorite = true;
					this.favorites.add(q);
				} catch (NumberFormatException e) {
				}
			}
		}
		return prefs.getInt(this.prefKey, 0);
	}

	@Override
	public final void saveIndex() {
		SharedPreferences prefs = this.app.getSharedPreferences(
				"WAR_QUOTES", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// About 3 characters per id is only a starting capacity; the builder grows as needed.
		StringBuilder favs = new StringBuilder(this.favorites.size() * 3);
		for (Quote q : this.favorites) {
			favs.append(q.id + ",");
		}
		edit.putString("KEY_FAVORITES", favs.toString());
		edit.putInt(this.prefKey, this.favoriteIndex);
		edit.commit();
	}
}
