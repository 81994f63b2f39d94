/*
 * Runs NioTest in a child JVM whose working folder holds one file, fetches that file and a name
 * that does not exist over HTTP on port 8080, and stops the server afterwards.
 */
package com.oblevik.test;

import static org.junit.Assert.assertEquals;

import com.oblevik.ChildJvm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void nioTestServesTheFilesOfItsDirectory() throws Exception {
		Files.write(new File(tmp.getRoot(), "page.txt").toPath(), "hello nio\n".getBytes("UTF-8"));
		ChildJvm server = new ChildJvm(tmp.getRoot(), NioTest.class);
		try {
			HttpURLConnection page = connect("page.txt");
			assertEquals(200, page.getResponseCode());
			InputStream in = page.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			assertEquals("hello nio\n", body.toString("UTF-8"));
			assertEquals(404, connect("missing.txt").getResponseCode());
		} finally {
			// The server never ends by itself, so it is destroyed even when an assertion fails.
			server.process.destroy();
		}
	}

	/** Connects once the server listens, trying for at most 30 seconds. */
	private static HttpURLConnection connect(String name) throws Exception {
		// Retries on ConnectException until the server listens: 300 retries 100 ms apart, and the
		// 301st failure is rethrown.
		for (int i = 0;; i++) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/" + name).openConnection();
				// getResponseCode forces the connection, so a refusal surfaces here and not in the
				// caller.
				c.getResponseCode();
				return c;
			} catch (java.net.ConnectException e) {
				if (i == 300) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}
}
