/*
 * Renaming a constant changes which page file is looked for.
 */
package com.belmetix.mobile.webview.util;

/**
 * The pages that HtmlPathResolver resolves; each name is the page's file name.
 */
enum PageType {
	registration, multioffer
}
