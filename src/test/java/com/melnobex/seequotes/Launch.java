/*
 * Asserts nothing; it only renders the loaded screen for a person to look at, drawing the window
 * into an ARGB_8888 bitmap of its size.
 */
package com.melnobex.seequotes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, prints the quote it shows and saves the screen as
 * target/screen.png. Run by name: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		SeeQuotes activity = Started.seeQuotes();
		System.out.println(activity.quoteView.getText() + "\n~ " + activity.authorView.getText());

		View screen = activity.getWindow().getDecorView();
		// The decor view was measured during setup, so its size is the emulated screen's.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// FileOutputStream needs the target folder to exist, which a Maven build provides.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}
}
