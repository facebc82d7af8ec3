/*
 * Runs ResourceUpdateTask against a local HTTP server that serves a zipped page only to requests
 * carrying the expected Authorization header. Each test starts with an archive holding an old page
 * in the files folder, runs one update and waits for the key=result report sent to the activity. A
 * matching checksum must replace and extract the archive and keep the old one under old/.
 */
package com.belmetix.mobile.webview.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belmetix.mobile.webview.sdk.activities.BaseActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateTaskTest {

	/** The SDK's activity as the task reports to it. */
	public static final class Reported extends BaseActivity {
		/**
		 * A blocking queue lets the test thread wait for a report that arrives from the task.
		 */
		final BlockingQueue<String> results = new LinkedBlockingQueue<>();

		@Override
		public void onComplete(String key, Boolean result) {
			results.add(key + "=" + result);
		}
	}

	private HttpServer server;
	private byte[] archive;
	private Reported activity;
	private File current;

	private static byte[] zip(String name, String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	@Before
	public void serveArchive() throws IOException {
		archive = zip("html/registration.html", "new page");
		// Port 0 lets the system pick a free port; the server listens on loopback only.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/pages.zip", exchange -> {
			boolean allowed = "Bearer k".equals(exchange.getRequestHeaders().getFirst("Authorization"));
			// A length of -1 sends no body, which the 401 answer needs.
			exchange.sendResponseHeaders(allowed ? 200 : 401, allowed ? archive.length : -1);
			try (OutputStream body = exchange.getResponseBody()) {
				if (allowed) {
					body.write(archive);
				}
			}
		});
		server.start();
		// Built without setup, since the test needs only its files folder and onComplete.
		activity = Robolectric.buildActivity(Reported.class).get();
		current = new File(activity.getFilesDir(), "pages.zip");
		Files.write(current.toPath(), zip("html/registration.html", "old page"));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String update(String checksum) throws InterruptedException {
		File files = activity.getFilesDir();
		// Arguments in order: address, expected checksum, current archive, where the old archive
		// goes, the download target, request headers, a flag and the key echoed back in the
		// report.
		new ResourceUpdateTask(activity).execute(
				"http://127.0.0.1:" + server.getAddress().getPort() + "/pages.zip", checksum, current.getPath(),
				new File(files, "old/pages.zip").getPath(), new File(files, "tmp/pages.zip").getPath(),
				Collections.singletonMap("Authorization", "Bearer k"), true, "pages");
		// Returns null if no report comes within ten seconds, which then fails the comparison.
		return activity.results.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void rightChecksumPutsNewArchiveInPlaceAndExtractsIt() throws Exception {
		// Signum 1 keeps the digest positive and %032x pads with leading zeros, giving the same 32
		// lower-case digits computeChecksum produces.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(archive)));

		assertEquals("pages=true", update(md5));
		assertArrayEquals(archive, Files.readAllBytes(current.toPath()));
		assertEquals("new page", new String(Files.readAllBytes(new File(activity.getFilesDir(), "html/registration.html").toPath()), StandardCharsets.UTF_8));
		// The replaced archive ends up in old/ and is extracted there too.
		assertEquals("old page", new String(Files.readAllBytes(new File(activity.getFilesDir(), "old/html/registration.html").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void wrongChecksumLeavesCurrentFile() throws Exception {
		byte[] before = Files.readAllBytes(current.toPath());

		assertEquals("pages=false", update("00000000000000000000000000000000"));
		// After a false report the archive in place must keep its old bytes.
		assertArrayEquals(before, Files.readAllBytes(current.toPath()));
	}
}
