/*
 * Checks what loadAppInfo makes of the app's bundled configuration: an added country field,
 * rewritten postal validations and field order.
 */
package com.belmetix.mobile.webview.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

	@Test
	public void loadAppInfoAddsCountryAndRewritesPostalValidations() throws Exception {
		AppInfo info = AppInfo.loadAppInfo(RuntimeEnvironment.getApplication());

		JSONObject country = info.getJSONObject("registrationFields").getJSONObject("country");
		assertEquals(3, country.getInt("order"));
		assertEquals("country", country.getString("optionType"));
		// Validations come back as arrays in the order given, e.g. required then country.
		assertArrayEquals(new String[]{"required", "country"}, info.getValidations("country"));
		assertArrayEquals(new String[]{"required", "postalcode"}, info.getValidations("zip"));
		// Fields without validations give an empty array rather than null.
		assertEquals(0, info.getValidations("name").length);
		assertEquals(0, info.getValidations("phone").length);

		// Copied into a list so it can be indexed; email sorts before name by their order values.
		List names = new ArrayList(info.getSortedFieldNames());
		assertEquals("email", names.get(0));
		assertEquals("name", names.get(1));
	}
}
