/*
 * Reading contract for vertex input: single bytes, decoded chars, byte ranges and whole lines,
 * plus close; NioLocalReader implements it over a memory-mapped file.
 */
package com.oblevik.rwop;

import java.io.IOException;

public interface VertexReader {

    public int read() throws IOException;

    public int read(char[] cbuf, int offset, int length) throws IOException;

	/**
	 * read from the local file
	 */
    public int read(byte[] buf, int offset, int length) throws IOException;

    public String readline() throws IOException;

    public void close() throws IOException;
}
