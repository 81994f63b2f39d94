/*
 * Checks that NioLocalReader's byte, char and line reads share one position in the file, and that
 * each returns its end marker once the file is used up.
 */
package com.oblevik.rwop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NioLocalReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void eachReadGoesOnWhereTheLastEndedUntilTheEnd() throws Exception {
		File file = tmp.newFile("lines.txt");
		// CRLF and LF endings, the two-byte UTF-8 é, and a last line without a newline.
		Files.write(file.toPath(), "abc\r\nzwei\nsé\nlast".getBytes("UTF-8"));
		VertexReader reader = new NioLocalReader(file.getPath());
		assertEquals('a', reader.read());
		byte[] bytes = new byte[4];
		assertEquals(2, reader.read(bytes, 1, 2));
		// Two bytes land at offsets 1 and 2; the rest of the array stays 0.
		assertArrayEquals(new byte[] {0, 'b', 'c', 0}, bytes);
		// After "abc", the remaining "\r\n" gives an empty line, so CRLF counts as one ending.
		assertEquals("", reader.readline());
		assertEquals("zwei", reader.readline());
		char[] chars = new char[5];
		assertEquals(3, reader.read(chars, 1, 3));
		// Three chars come from four bytes, since é is decoded from UTF-8, and the newline is kept
		// in the char read.
		assertArrayEquals(new char[] {0, 's', 'é', '\n', 0}, chars);
		assertEquals("last", reader.readline());
		assertNull(reader.readline());
		assertEquals(-1, reader.read());
		assertEquals(-1, reader.read(bytes, 0, 4));
		assertEquals(-1, reader.read(chars, 0, 5));
		reader.close();
	}

	@Test(expected = FileNotFoundException.class)
	public void aMissingPathFailsInTheConstructor() throws Exception {
		new NioLocalReader(new File(tmp.getRoot(), "missing.txt").getPath());
	}
}
