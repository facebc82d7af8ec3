package com.melnobex.seequotes;

import android.app.ProgressDialog;
import android.content.res.Resources;

import com.melnobex.warquotes.R;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its constructor starts loading the quote data files in the background behind a progress dialog.
 * It hands over to SeeQuotes.loadModes when done.
 */
public final class QuoteLoader {
	QuotesApplication app;
	SeeQuotes activity;
	private Resources resources;

	private String[] dataFiles;
	private int[] dataCounts;

	private ProgressDialog progressDialog;
	private QuoteInstallTask loadTask;

	private static String idKey = "data_id";
	private static String quoteKey = "quote";
	private static String authorKey = "author";
	
	
	public QuoteLoader(SeeQuotes activity) {
		this.app = (QuotesApplication) activity.getApplication();
		this.activity = activity;
		this.resources = this.activity.getResources();
		// Both resource arrays are passed together to QuoteInstallTask.
		this.dataFiles = this.resources.getStringArray(R.array.dataFiles);

		this.dataCounts = this.resources.getIntArray(R.array.numData);
		// Indeterminate dialog; onPopulateFinished dismisses it.
		this.progressDialog = ProgressDialog.show(this.activity, "", this.resources.getString(R.string.dlgLoadingMsg), true);
		this.loadTask = new QuoteInstallTask(this, this, this.dataFiles, this.dataCounts);
		this.loadTask.execute();
	}

	/**
	 * Result 1 with an empty log is success. Result 1 with a log shows the "problems while
	 * populating" text, 2 shows "can't populate", and any other value shows "Error". Modes load in
	 * every case.
	 */
	public final void onPopulateFinished(int result) {
		if (result != 1 || this.loadTask.log.length() != 0) {
			String error = "Error";
			switch (result) {
			case 1:
				error = this.resources.getString(R.string.errorProblemsWhilePopulating);
				break;
			case 2:
				error = this.resources.getString(R.string.errorCantPopulate);
				break;
			}
			this.app.showErrorDialog(new Exception(error), this.activity, this.loadTask.log.toString());
		}
		this.progressDialog.dismiss();
		// Cleared only after its log has been read above.
		this.loadTask = null;

		// Call SeeQuotes method to load activity.
		this.activity.loadModes();
	}
	
	/**
	 * Parses the next quote from the reader. Lines are read until a line 
	 * holding only "}" and are expected to form a JSON object.
	 * 
	 * @param reader The buffered reader to read lines from. 
	 * @param errorLog The string builder to log any errors to.
	 * @return 0 if a quote was parsed sucessfully, 1 if the end of the reader 
	 * was reached, -1 if there was a problem.
	 */
	public static int parseQuote(BufferedReader reader, Quote quote, StringBuilder errorLog) {
		boolean end = true;
		StringBuilder sb = new StringBuilder();
		// Lines are joined with no separator, so text split across lines runs together with no
		// space between.
		do {
			String line;
			try {
				line = QuoteLoader.readNonEmptyLine(reader);
			} catch (IOException e) {
				errorLog.append("\nError\nUnable to read line.\n" + "exception:" + e.getMessage());
				return -1;
			}
			if (line != null) {
				sb.append(line);
			} else {
				// End of input in the middle of an object also returns 1, and the partial text is
				// dropped.
				return 1;
			}
			
			end = !line.equals("}");
		} while (end);
		JSONObject jobj;
		try {
			jobj = new JSONObject(sb.toString());
		} catch (JSONException e) {
			errorLog.append("\nError\nUnable to convert challenge to json object: " + sb + "\n" + "exception:" + e.getMessage());
			return -1;
		}
		
		// Missing or malformed fields keep the values quote already has. Field errors are logged,
		// but the method still returns 0.
		if (jobj.has(QuoteLoader.idKey)) {			
			try {
				quote.id = jobj.getInt(QuoteLoader.idKey);
			} catch (JSONException e) {
				errorLog.append("\nError\nUnable to parse quote id: " + sb + "\n" + "exception:" + e.getMessage());
			}
		} 
		
		if (jobj.has(QuoteLoader.quoteKey)) {
			try {
				quote.quote = jobj.getString(QuoteLoader.quoteKey);
			} catch (JSONException e) {
				errorLog.append("\nError\nUnable to parse quote: " + sb + "\n" + "exception:" + e.getMessage());
			}
		} 
		
		if (jobj.has(QuoteLoader.authorKey)) {
			try {
				quote.author = jobj.getString(QuoteLoader.authorKey);
			} catch (JSONException e) {
				errorLog.append("\nError\nUnable to parse author: " + sb + "\n" + "exception:" + e.getMessage());
			}
		}
		
		return 0;

	}

	/**
	 * Reads the next line from the reader. Every line returned is trimmed. If 
	 * the line read is an empty string, another line is read. If an 
	 * {@link IOException} occurs 3 times in a row, it is rethrown.
	 * 
	 * @param reader The {@link BufferedReader} to read the lines from.
	 * @return The first non-empty line parsed or null if there is no more line.
	 */
	private static String readNonEmptyLine(BufferedReader reader) throws IOException {
		String line = null;
		boolean read = true;
		while (read) {
			IOException lastException = null;
			// Up to three attempts per line, and the counter restarts for every line.
			// lastException holds the exception from the third attempt.
			for (int i = 0; i < 3; i++) {
				try {
					line = reader.readLine();
					break;
				} catch (IOException e) {
					if (i == 2) {
						lastException = e;
						break;
					}
				}
			}
			
			if (lastException != null) {
				throw lastException;
			}

			if (line != null) {
				line = line.trim();
			}
			
			// Skips blank and whitespace-only lines; stops on real content or at end of input.
			read = line != null && line.equals("");
		}
		return line;
	}


	/**
	 * Logs the failure, with origin in the message, and returns false instead of throwing, so
	 * callers can carry on.
	 */
	public static boolean closeReader(BufferedReader reader, StringBuilder errorLog, String origin) {
		boolean result = true;
		try {
			reader.close();
		} catch (IOException e) {
			result = false;
			errorLog.append("\nError\nUnable to close " + origin + ".\nexception: " + e.getMessage());
		}
		return result;
	}

}
