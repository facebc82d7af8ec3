/*
 * Lists the screen size classes, plus DEFAULT for none of them.
 */
package com.belmetix.mobile.webview.util;

/**
 * Screen size classes, from Configuration.screenLayout.
 */
enum ScreenSize {
	small, normal, large, xlarge, DEFAULT
}
