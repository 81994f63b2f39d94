/*
 * Works out from its prefix how to read an XML path, and for a path starting with "hdfs" opens an
 * input stream on the Hadoop file system that the path's URI names.
 */
package com.cyvalio.common;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class ReadXml {
	public void readxml(String path){
		//读取 XML 文件
		//判断路径
		int pathType = 0;
		// The "/" test runs first; any other path leaves pathType at 0, so neither branch below
		// runs.
		if(path.startsWith("/"))
			pathType = 1;
		else if(path.startsWith("hdfs"))
			pathType = 2;
		else
			System.out.println("the wrong input");
		
		try{
			//pathType为1为本地磁盘路径
			if(pathType == 1){
			}
			//pathType为2读取HDFS
			if(pathType == 2){
				Configuration conf = new Configuration();
				Path inpath = new Path(path);
				// The file system is the one the path names.
				FileSystem fs = FileSystem.get(inpath.toUri(), conf);
				FSDataInputStream inputStream = fs.open(inpath);
			}
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
}
