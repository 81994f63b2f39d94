/*
 * Chooses how to open a path by its prefix: a leading slash marks it local, "hdfs" opens it
 * through Hadoop's FileSystem, and anything else prints an error message.
 */
package com.oblevik.rwop;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class ReadXml {

    public void readxml(String path){
         if (path.startsWith("/")){
        	int pathType=1;
        }
        else if(path.startsWith("hdfs")){
        	int pathType=2;
        	try {
				Configuration conf = new Configuration();
				Path inpath = new Path(path);
				// The file system is the one the path names.
				FileSystem fs =FileSystem.get(inpath.toUri(), conf);
				fs.open(inpath);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        else{
        	System.out.println("the wrong input");
        }
    }
}
