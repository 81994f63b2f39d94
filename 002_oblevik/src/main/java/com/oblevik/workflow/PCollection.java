/*
 * A typed data set that is identified only by the file path it holds.
 */
package com.oblevik.workflow;

public class PCollection<T>{

	private String filePath;
	public PCollection(String filepath) {
		filePath = filepath;
	}
	
	public String getFilepath() {
		return filePath;
	}
}
