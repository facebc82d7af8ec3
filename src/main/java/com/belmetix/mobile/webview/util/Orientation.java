/*
 * Lists the orientations a page path can be picked by, plus DEFAULT.
 */
package com.belmetix.mobile.webview.util;

/**
 * Screen orientations; a name other than DEFAULT is the folder of that orientation's pages.
 */
enum Orientation {
	portrait, landscape, DEFAULT
}
