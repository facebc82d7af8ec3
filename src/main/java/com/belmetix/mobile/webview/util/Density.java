/*
 * Lists the densities a page path can be picked by, plus DEFAULT.
 */
package com.belmetix.mobile.webview.util;

/**
 * Screen densities; a name other than DEFAULT is the folder of that density's pages.
 */
enum Density {
	ldpi, mdpi, hdpi, xhdpi, DEFAULT
}
