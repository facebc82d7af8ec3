/*
 * Sorts field objects by ascending order value; equal orders compare as equal, so a stable sort
 * keeps their input order.
 */
package com.belmetix.mobile.webview.util;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders registration-field JSONObjects by their "order" value; a field without one counts as 0.
 */
final class FieldOrder implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		return Integer.compare(((JSONObject) a).optInt("order"), ((JSONObject) b).optInt("order"));
	}
}
