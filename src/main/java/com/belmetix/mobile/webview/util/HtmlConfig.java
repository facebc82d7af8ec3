/*
 * Finds the extracted HTML pages on disk and keeps the folder it searched, in one shared instance.
 * getPaths must run before getBasePath, which returns null until then. Joining the base path with
 * a returned relative path gives a page's file. readStream turns a page stream into text through
 * ResourceFiles.copy.
 */
package com.belmetix.mobile.webview.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the HTML pages are: under the app's files folder, into which ResourceUpdateTask's archives
 * are extracted.
 */
public final class HtmlConfig {

	private static final HtmlConfig instance = new HtmlConfig();
	private String basePath;

	public static HtmlConfig getInstance() {
		return instance;
	}

	/**
	 * Returns the html files under the context's base path, relative to it, such as
	 * "html/portrait/mdpi/registration.html". getBasePath gives that base path afterwards.
	 */
	public List getPaths(Context context) {
		// Overwritten on every call, so a later call with another context changes what getBasePath
		// returns.
		basePath = context.getFilesDir().getPath();
		List paths = new ArrayList();
		addPaths(new File(basePath, "html"), "html", paths);
		return paths;
	}

	private static void addPaths(File folder, String path, List paths) {
		File[] files = folder.listFiles();
		// listFiles gives null for a missing or unreadable folder, so a missing html folder yields
		// an empty list.
		if (files != null) {
			for (File file : files) {
				String filePath = path + File.separator + file.getName();
				if (file.isDirectory()) {
					addPaths(file, filePath, paths);
				} else if (file.getName().endsWith(".html")) {
					paths.add(filePath);
				}
			}
		}
	}

	/**
	 * Returns the folder that getPaths last looked in.
	 */
	public String getBasePath() {
		return basePath;
	}

	/**
	 * Reads the stream to its end as UTF-8 text, and closes it.
	 */
	public static String readStream(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			ResourceFiles.copy(is, text);
			return text.toString("UTF-8");
		} finally {
			// Closed in finally, so the stream is released even when copying or decoding throws.
			is.close();
		}
	}
}
