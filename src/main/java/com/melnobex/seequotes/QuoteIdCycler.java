/*
 * Steps a quote id through the inclusive range between the FirstQuoteId and LastQuoteId resources,
 * wrapping at both ends and starting from the saved index.
 */
package com.melnobex.seequotes;

import com.melnobex.warquotes.R;

public final
class QuoteIdCycler extends QuoteMode {

	private int lastQuoteId;
	
	public QuoteIdCycler(QuotesApplication app)
	{
		super(app);
		prefKey = "MODE_ALL_CLOSE_QUOTE_ID";	
		defaultIndex = this.app.getResources().getInteger(R.integer.FirstQuoteId);
		lastQuoteId = this.app.getResources().getInteger(R.integer.LastQuoteId);
		index = loadIndex();
	}
	
	@Override
	public void next() {
		// For example, with the range 1 to 100, next from 100 gives 1 and previous from 1 gives
		// 100.
		index = index<lastQuoteId?index+1:defaultIndex;		
	}
	
	@Override
	public void previous() {
		index = index>defaultIndex?index-1:lastQuoteId;		
	}	
}
