/*
 * Loads quotes from asset files on a background thread into an array sized by the sum of the
 * expected per-file counts, storing each quote at its own id. When loading finishes, it reports 1
 * to the callback loader if at least half the expected total loaded, otherwise 2. Errors are
 * written to a text log instead of being thrown.
 */
package com.melnobex.seequotes;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Worker task: loads the quotes from the asset files into the application's quote array.
 */
final class QuoteInstallTask extends AsyncTask {

    private QuoteLoader loader;
    private QuoteLoader callback;
	private int result;
	StringBuilder log;
	private String[] files; 
	private int[] counts;
	private int totalCount;
	private int loadedCount;
	private int threshold;

    public QuoteInstallTask(QuoteLoader loader,QuoteLoader callback,String[] files,int[] counts) {
        super();
        this.loader = loader;
        this.callback = callback;
		this.result = 0;
		this.log = new StringBuilder();
		this.files = files;
		this.counts = counts;
    }

	/**
	 * Load a file directly into the application's quotes[] array.
	 * Returns the number of quotes loaded from this file.
	 */
	private int loadFile(String filepath) {
		BufferedReader fin;
		int status = 0;
		int loadedBefore = loadedCount;
		try {
    		InputStream iStream = callback.activity.getAssets().open(filepath);
    		fin = new BufferedReader(
    				new InputStreamReader(iStream,"UTF-8"));
		} catch (Exception e) {
			log.append("\nError\n");
			log.append("Unable to open ");
			log.append(filepath);
			log.append(".\nexception:");
			log.append(e.getMessage());
			// A file that cannot be opened contributes 0, and loading goes on with the next file.
			return 0;
		}
		// Reading stops at the first non-zero status from parseQuote, and that quote is discarded.
		while(status == 0) {
			Quote q = new Quote();
			status = QuoteLoader.parseQuote(fin,q,log);
			switch(status) {
			case 0:
				// The id must be below the sum of counts. A larger id throws, which ends
				// installQuotes with result 2. Duplicate ids overwrite earlier quotes but are
				// still counted.
				loader.app.quotes[q.id] = q;
				loadedCount++;
				publishProgress(new Integer[]{3});
				break;
			}
		}
		QuoteLoader.closeReader(fin,log,filepath);
		return loadedCount - loadedBefore;
	}
	
	private Integer installQuotes() {
		int openedTotal = 0;
		try {
			publishProgress(new Integer[]{1});
			totalCount = 0;
			loadedCount = 0;
			for(int c=0;c<counts.length;) {
				totalCount += counts[c++];
			}
	        loader.app.quotes = new Quote[totalCount];
			for(int f=0;f<files.length;f++) {
				openedTotal += loadFile(files[f]);
			}
			// Uses integer division: counts {10, 5} give 15 expected and a threshold of 7, so 7
			// loaded quotes still report success.
			threshold = totalCount / 2;
		} catch (Exception e) {
			log.append("\nError\n");
			log.append("Unable to install quotes.\nexception:");
			log.append(e.getMessage());
			return 2;
		}
		return openedTotal>=threshold ? 1 : 2;
	}

    @Override
    public Object doInBackground(Object... arg0) {
        return installQuotes();
    }

    @Override
	public void onPostExecute(Object o)  {
    	result = ((Integer)o).intValue();
    	
		if ( callback != null )
			callback.onPopulateFinished(result);
    }

	/**
	 * Progress codes 1 and 3 are published, but nothing is shown for them.
	 */
	@Override
	public void onProgressUpdate(Object... values) {
		// Progress is not displayed.
		((Integer[])values)[0].intValue();
	}	
}
