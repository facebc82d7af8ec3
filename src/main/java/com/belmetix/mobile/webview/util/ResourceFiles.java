/*
 * Carries out the disk and network work of a page update: fetching, copying, hashing, renaming and
 * unzipping archives. copyFile, download and extract all write through save, which makes the
 * target's folder and streams bytes with copy in 8192-byte chunks. Whoever opens an input stream
 * closes it; save closes only the output it opens, and an existing target file is truncated and
 * overwritten.
 */
package com.belmetix.mobile.webview.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The file steps of ResourceUpdateTask. Each logs its failure and returns false, or null for the
 * checksum, instead of throwing.
 */
final class ResourceFiles {

	private static final String TAG = "Belmetix SDK";

	/**
	 * Copies the file at from to to, creating to's folder when needed.
	 */
	static boolean copyFile(String from, String to) {
		try {
			// Opened before the try, so finally closes only a stream that exists; a failure inside
			// save still closes it.
			InputStream in = new FileInputStream(from);
			try {
				save(in, new File(to));
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "Unable to copy " + from + " to " + to, e);
			return false;
		}
	}

	/**
	 * Saves the body of an HTTP GET of url to to. Each entry of headers is sent as a request
	 * header; any answer but 200 fails.
	 */
	static boolean download(String url, Map headers, String to) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// A null map sends no extra headers.
				if (headers != null) {
					for (Iterator i = headers.entrySet().iterator(); i.hasNext();) {
						Map.Entry header = (Map.Entry) i.next();
						// String.valueOf turns any key or value into text, so a null value is sent
						// as "null".
						connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
					}
				}
				// Headers must be set before this call, because asking for the response code sends
				// the request.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.e(TAG, "Unable to download " + url + ": HTTP " + connection.getResponseCode());
					return false;
				}
				InputStream in = connection.getInputStream();
				try {
					save(in, new File(to));
				} finally {
					in.close();
				}
				return true;
			} finally {
				// Disconnects on every path, including the non-200 return.
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e(TAG, "Unable to download " + url, e);
			return false;
		}
	}

	/**
	 * Returns the MD5 digest of the file as lower-case hex, or null when it can't be read.
	 */
	static String computeChecksum(String path) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					md5.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : md5.digest()) {
				// Masking with 0xff makes each byte 0 to 255, so it prints as two digits; byte -1
				// becomes 255, "ff", giving 32 characters for the 16-byte digest.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (IOException e) {
			Log.e(TAG, "Unable to read " + path, e);
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "MD5 is not available", e);
		}
		// Reached only after one of the failures above was logged.
		return null;
	}

	/**
	 * Moves the file at from to to, replacing what is there.
	 */
	static boolean move(String from, String to) {
		// renameTo reports failure only through its result; nothing is logged here, unlike the
		// other steps.
		return new File(from).renameTo(new File(to));
	}

	/**
	 * Unzips the archive at path into the folder that holds it.
	 */
	static boolean extract(String path) {
		// Entries land relative to the archive's own folder, e.g. html/a.html inside /f/pages.zip
		// goes to /f/html/a.html.
		File folder = new File(path).getParentFile();
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(path));
			try {
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
					File target = new File(folder, entry.getName());
					if (entry.isDirectory()) {
						target.mkdirs();
					} else {
						// Reads from a ZipInputStream stop at the current entry's end, so save
						// writes one entry and leaves the stream ready for getNextEntry.
						save(zip, target);
					}
				}
			} finally {
				zip.close();
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "Unable to extract " + path, e);
			return false;
		}
	}

	/**
	 * Writes what is left of in to the file, creating its folder when needed. in stays open.
	 */
	private static void save(InputStream in, File file) throws IOException {
		File folder = file.getParentFile();
		if (folder != null) {
			// The result of mkdirs is ignored; if the folder still doesn't exist, the
			// FileOutputStream below throws and the caller logs it.
			folder.mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			copy(in, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Writes what is left of in to out. Both stay open.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
	}
}
