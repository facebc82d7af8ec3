/*
 * Checks that page paths follow orientation and density, falling back to fewer folders when an
 * exact one is missing. Qualifiers change between calls on the same resolver, so each call reads
 * the current configuration.
 */
package com.belmetix.mobile.webview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlPathResolverTest {

	@Test
	public void pathsTakeOrientationAndDensityFoldersThenFallBack() throws IOException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File base = activity.getFilesDir();
		// Empty pages: registration for portrait mdpi, for landscape and at the root; multioffer
		// only for hdpi.
		for (String page : new String[]{"portrait/mdpi/registration", "landscape/registration", "registration", "hdpi/multioffer"}) {
			File file = new File(base, "html/" + page + ".html");
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		HtmlPathResolver resolver = HtmlPathResolver.getInstance(activity);
		String html = base.getPath() + "/html/";

		RuntimeEnvironment.setQualifiers("port-mdpi");
		assertEquals(html + "portrait/mdpi/registration.html", resolver.getRegistrationPath(activity));
		// No multioffer exists for portrait, mdpi or the root, so the answer is null.
		assertNull(resolver.getMultiofferPath(activity));

		// land-hdpi: no landscape/hdpi folder, so registration comes from landscape alone and
		// multioffer from hdpi alone.
		RuntimeEnvironment.setQualifiers("land-hdpi");
		assertEquals(html + "landscape/registration.html", resolver.getRegistrationPath(activity));
		assertEquals(html + "hdpi/multioffer.html", resolver.getMultiofferPath(activity));

		// port-hdpi: neither portrait nor hdpi holds a registration page, so the root one is used.
		RuntimeEnvironment.setQualifiers("port-hdpi");
		assertEquals(html + "registration.html", resolver.getRegistrationPath(activity));
	}
}
