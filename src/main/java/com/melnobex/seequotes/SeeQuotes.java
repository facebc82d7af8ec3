package com.melnobex.seequotes;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdView;
import com.melnobex.warquotes.R;

/**
 * Main screen. onCreate finds the views, attaches the listeners and creates a QuoteLoader, which
 * loads the quotes with a progress dialog shown. When loading ends the loader calls loadModes,
 * which builds both modes and shows the first quote. The listener classes change the quote, mode
 * and color through this activity's package-private fields, and onPause saves each mode's
 * position.
 */
public class SeeQuotes extends Activity {
	QuotesApplication app;
	TextView quoteView;
	TextView authorView;
	
	private QuoteLoader quoteLoader;
	private ImageButton nextButton;
	private ImageButton previousButton;
	private ImageButton shareButton;
	private ImageButton favoriteButton;
	private ImageButton galleryButton;
	private ImageButton facebookButton; 
	Spinner modeSpinner;

	/**
	 * Position 0 is sequentialMode and position 1 favoritesMode, matching the spinner positions
	 * used by ModeSelectedListener and FavoriteClickListener.
	 */
	QuoteMode[] modes;
	
	QuoteMode currentMode;
	/**
	 * Starts at -1 so the first selection of position 0 differs from it and is acted on.
	 */
	int modeIndex = -1;
	private QuoteIdCycler sequentialMode;
	FavoritesMode favoritesMode;
	
	/**
	 * Index into colors, advanced by one for each quote shown and wrapped at six.
	 */
	int colorIndex;
	static int[] colors = {Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED, Color.WHITE, Color.YELLOW};
	
	/**
	 * Stays null until loadModes shows the first quote; updateFavoriteButton reads it.
	 */
	Quote currentQuote;
	
	/**
	 * The listeners are built during field initialisation with a reference to this activity and
	 * read its fields only when an event arrives.
	 */
	private View.OnClickListener nextListener = new NextClickListener(this);
	private View.OnClickListener previousListener = new PreviousClickListener(this);
	private View.OnClickListener shareListener = new ShareQuoteClickListener(this);
	private View.OnClickListener favoriteListener = new FavoriteClickListener(this);
	private AdapterView.OnItemSelectedListener modeSelectedListener = new ModeSelectedListener(this);
	private View.OnClickListener galleryListener = new GalleryClickListener(this);
	
	private View.OnClickListener facebookListener = new FacebookPostClickListener(this);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * The button's tag records which drawable is shown, so the image is set only when the state
	 * changes. It needs currentQuote non-null and the tag set in onCreate.
	 */
	final void updateFavoriteButton() {
		if (this.currentQuote.favorite && !this.favoriteButton.getTag().equals(android.R.drawable.btn_star_big_on)) {
			this.favoriteButton.setImageResource(android.R.drawable.btn_star_big_on);
			this.favoriteButton.setTag(android.R.drawable.btn_star_big_on);
		} else if (!this.currentQuote.favorite && !this.favoriteButton.getTag().equals(android.R.drawable.btn_star_big_off)) {
			this.favoriteButton.setImageResource(android.R.drawable.btn_star_big_off);
			this.favoriteButton.setTag(android.R.drawable.btn_star_big_off);
		}
	}
	
	/**
	 * Called by QuoteLoader.onPopulateFinished after loading. It must follow the load, because the
	 * FavoritesMode constructor looks up saved favorites in app.quotes.
	 */
	public final void loadModes() {
		this.sequentialMode = new QuoteIdCycler(this.app);
		this.favoritesMode = new FavoritesMode(this.app);
		
		this.modes = new QuoteMode[]{this.sequentialMode, this.favoritesMode};
		this.modeSpinner.setSelection(0);
		// The listener is called directly because setSelection on an already selected position may
		// fire no event. With modeIndex at -1 the call selects mode 0 and shows its quote.
		this.modeSelectedListener.onItemSelected(null, this.modeSpinner, 0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		this.app = (QuotesApplication) getApplication();
		this.quoteView = (TextView) findViewById(R.id.txtQuote);
		this.authorView = (TextView) findViewById(R.id.txtAuthor);
		
		this.nextButton = (ImageButton) findViewById(R.id.btnNext);
		this.nextButton.setOnClickListener(this.nextListener);
		this.previousButton =  (ImageButton) findViewById(R.id.btnPrevious);
		this.previousButton.setOnClickListener(this.previousListener);
		this.shareButton =  (ImageButton) findViewById(R.id.btnShare);
		this.shareButton.setOnClickListener(this.shareListener);
		this.favoriteButton =  (ImageButton) findViewById(R.id.btnFavorite);
		this.favoriteButton.setOnClickListener(this.favoriteListener);
		// The initial tag keeps getTag non-null when updateFavoriteButton first compares it.
		this.favoriteButton.setTag(android.R.drawable.btn_star_big_off);
		this.modeSpinner = (Spinner) findViewById(R.id.spnMode);
		this.modeSpinner.setOnItemSelectedListener(this.modeSelectedListener);
		this.galleryButton = (ImageButton) findViewById(R.id.btnGallery);
		this.galleryButton.setOnClickListener(this.galleryListener);	

		this.facebookButton = (ImageButton) findViewById(R.id.btnFB);
		// facebook is null when the session manager failed to start, so the button is hidden
		// instead of wired.
		if (this.app.facebook != null) {
			this.facebookButton.setOnClickListener(this.facebookListener);				
		} else {
			this.facebookButton.setVisibility(View.INVISIBLE);
		}		
		
		com.google.ads.e ar = new com.google.ads.e();
		ar.b(com.google.ads.e.a);
		((AdView) findViewById(R.id.ad)).a(ar);
		
		// Starts the quote load; quotes are only on screen once it calls back into loadModes.
		this.quoteLoader = new QuoteLoader(this);
		
		this.app.trackPage(this, "");
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 2 is the one matched in onOptionsItemSelected.
		menu.add(0, 2, 0, R.string.mnuShareApp)
				.setIcon(android.R.drawable.ic_menu_share);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		boolean result = false;
		Intent i;

		switch (item.getItemId()) {
		case 2:
			Resources r = this.getResources();
			i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_SUBJECT, r
					.getString(R.string.shareAppSubject));
			i.putExtra(Intent.EXTRA_TEXT, r
					.getString(R.string.shareAppBody));
			i.setType("text/plain");
			this.startActivity(Intent.createChooser(i, r
					.getString(R.string.chooserShareApp)));
			result = true;
			this.app.trackPage(this, "ShareApp");
			break;
		}

		return result;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// modes is null if the activity pauses before loading has finished, in which case nothing
		// is saved.
		if (this.modes != null) {
			for (QuoteMode m:this.modes) {
				m.saveIndex();
			}
		}
	}
}
