/*
 * Checks two rules in isolation: how parseQuote reads one quote block from lines, and where
 * removing a favorite leaves the selection. parseQuote returns 0 for a quote read, 1 when input
 * ends first and -1 on an error, logging problems into the StringBuilder.
 */
package com.melnobex.seequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuoteRulesTest {

	private static BufferedReader lines(String text) {
		return new BufferedReader(new StringReader(text));
	}

	@Test
	public void parseQuoteOutcomes() {
		StringBuilder log = new StringBuilder();
		// A blank line and leading spaces inside the block are tolerated.
		BufferedReader reader = lines("{\n\"data_id\": 7,\n\n  \"quote\": \"Q\",\n\"author\": \"A\"\n}\n");
		Quote q = new Quote();
		assertEquals(0, QuoteLoader.parseQuote(reader, q, log));
		assertEquals(7, q.id);
		assertEquals("Q", q.quote);
		assertEquals("A", q.author);
		// The same reader is now at its end, so the next call gives 1 and nothing is logged.
		assertEquals(1, QuoteLoader.parseQuote(reader, new Quote(), log));
		assertEquals("", log.toString());

		q = new Quote();
		// An id that isn't a number leaves id at 0, but the quote is still read and a line is
		// logged.
		assertEquals(0, QuoteLoader.parseQuote(lines("{\n\"data_id\": \"x\",\n\"quote\": \"Q\"\n}"), q, log));
		assertEquals(0, q.id);
		assertEquals("Q", q.quote);
		assertTrue(log.toString(), log.toString().contains("Unable to parse quote id"));

		// Input ending before the closing brace counts as the end, 1, not an error.
		assertEquals(1, QuoteLoader.parseQuote(lines("{\n\"quote\": \"Q\"\n"), new Quote(), log));
		// A key with no value is an error, -1.
		assertEquals(-1, QuoteLoader.parseQuote(lines("{\n\"quote\":\n}"), new Quote(), log));
		assertTrue(log.toString(), log.toString().contains("Unable to convert"));

		Reader broken = new Reader() {
			@Override
			public int read(char[] buffer, int offset, int length) throws IOException {
				throw new IOException("broken");
			}

			@Override
			public void close() {
			}
		};
		// A failing read ends in -1 too.
		assertEquals(-1, QuoteLoader.parseQuote(new BufferedReader(broken), new Quote(), log));
		assertTrue(log.toString(), log.toString().contains("Unable to read line"));
	}

	private static Quote quote(int id) {
		Quote q = new Quote();
		q.id = id;
		return q;
	}

	/** Favorites 0, 1, 2 with the given one selected. */
	private static FavoritesMode favorites(int selected) {
		QuotesApplication app = (QuotesApplication) RuntimeEnvironment.getApplication();
		app.quotes = new Quote[]{quote(0), quote(1), quote(2)};
		FavoritesMode mode = new FavoritesMode(app);
		for (Quote q : app.quotes) {
			mode.addFavorite(q);
		}
		for (int i = 0; i < selected; i++) {
			// Each next moves the selection one favorite forward from 0.
			mode.next();
		}
		return mode;
	}

	@Test
	public void removeFavoriteKeepsTheSelectionWhereItCan() {
		// Removing a favorite before the selection keeps the same quote selected.
		FavoritesMode mode = favorites(1);
		mode.removeFavorite(quote(0));
		assertEquals(1, mode.getCurrent().id);

		// Removing the selected one moves to the one after it.
		mode = favorites(1);
		mode.removeFavorite(quote(1));
		assertEquals(2, mode.getCurrent().id);

		// Removing the selected last one wraps to the first.
		mode = favorites(2);
		mode.removeFavorite(quote(2));
		assertEquals(0, mode.getCurrent().id);
	}
}
