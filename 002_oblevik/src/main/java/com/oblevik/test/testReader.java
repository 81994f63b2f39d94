/*
 * Copies a local input directory to a fixed HDFS path through the FileSystem that a default Hadoop
 * Configuration resolves, then closes that FileSystem.
 */
package com.oblevik.test;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class testReader {
	public static void main(String[] args) throws Exception{
		Configuration configuration=new Configuration();

		FileSystem fs=FileSystem.get(configuration);
		fs.copyFromLocalFile(new Path("/home/devuser/hadoop-0.20.2/input"), new Path("hdfs://namenode.example:20001/user/devuser/helloworld2"));
		fs.close();
	}
}
