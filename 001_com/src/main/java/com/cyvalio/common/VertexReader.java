package com.cyvalio.common;

import java.io.IOException;

/**
 * Reads mirror java.io.Reader: read(char[], offset, len) returns -1 at end of stream.
 */
public interface VertexReader {
	
	//read a character from input
	public int read() throws IOException;
	
	//read characters
	//offset  cbuf start write position   len write max len
	//return the number of characters read
	//if return -1 ， the end of stream has been reached
	public int read(char[] cbuf, int offset,int len) throws IOException;
	
	//read bytes
	public int read(byte[] buf, int offset,int len) throws IOException;
	
	//read a line
	public String readline() throws IOException;
	
	//close the reader
	public void close() throws IOException;

}
