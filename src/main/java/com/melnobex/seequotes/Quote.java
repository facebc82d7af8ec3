package com.melnobex.seequotes;

/**
 * Mutable quote record filled field by field by QuoteLoader.parseQuote. equals compares only id,
 * so FavoritesMode's remove and indexOf match quotes by id whatever their text.
 */
public final class Quote {
	public int id;
	public boolean favorite;
	public String quote;
	public String author;
	
	/**
	 * Starts with empty text, id 0 and favorite false.
	 */
	public Quote() {
		this("", "");
		this.id = 0;
	}

	private Quote(String quote, String author) {
		this.quote = quote;
		this.author = author;
		this.favorite = false;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof Quote) {
			result = this.id == ((Quote) obj).id;
		}
		return result;
	}
	
	@Override
	public final String toString() {		
		return "id: " + this.id + "\nquote: " + this.quote + "\nauthor: " + this.author + "\nisFavorite: " + this.favorite + "\n";
	}
}
