package com.cyvalio.common;

import java.io.IOException;
import java.util.Map;

/**
 * The overloads differ by parameters: num selects a target file, name a map, and appendpoint
 * appends instead of overwriting.
 */
public interface VertexWriter {
	
	// create input and output file
	public void create(String writepath) throws IOException;

	// initiatively write in the files
	public void write() throws IOException;

	//write String
	public void write(String data) throws IOException;
	
	// write String to filenum file
	public void write(String data, String num) throws IOException;
	
	// write map to name map
	public void write(Map map_data, String name) throws IOException;

	//append 
	public void write(boolean appendpoint, String data, String num) throws IOException;
	
	// close input and output file
	public void close() throws IOException;
}
