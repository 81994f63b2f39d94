/*
 * Local-output variant of the word-splitting map: map reads the input from the file system that
 * Configuration gives and turns every space-separated word into a KeyValue of the word and 1. It
 * serializes the whole list with Java serialization straight to outputPath. There is no temporary
 * file or copy step, so outputPath is a path on the local disk, as in main. The class implements
 * Serializable, so instances can themselves be written with Java serialization.
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.KeyValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class Map implements Serializable{

	String fileName;
	String outputPath;
	List<KeyValue> list;
	String id;
	
	public Map(String fileName,String outputPath) {
		this.fileName = fileName;
		
		this.outputPath = outputPath;
		list = new ArrayList<KeyValue>();
		
	}
	
	public void setId(String id){
		this.id = id;
	}	
	
    public void map() {
		Configuration conf = new Configuration();
		
		FSDataInputStream fsr = null;
		try {
			FileSystem fs = FileSystem.get(conf);
			Path inpath = new Path(fileName);
			// A missing input ends the process with status 2, and so does an IOException while the
			// lines are read.
			if(!fs.exists(inpath)) {
				System.err.println("the path " + fileName + " does not exists!");
				System.exit(2);
			}
			fsr = fs.open(inpath);			
		} catch (IOException e) {			
			e.printStackTrace();
		}
		
		String s;
		try {
			s = fsr.readLine();
			while(s != null){
				// A word is a run of non-space characters: empty tokens are skipped.
				String[] split = s.split(" ");
				for(int i = 0; i < split.length; i++){
					if(split[i].isEmpty())
						continue;
					KeyValue<String, Integer> kv = new KeyValue<String, Integer>(split[i], new Integer(1));
					list.add(kv);
				}
				s = fsr.readLine();
			}			
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(2);
		}
				
		// outputPath is used as a local path here; a missing file is created, and the
		// FileOutputStream below overwrites any existing one.
		File outFile = new File(outputPath);
		if(!outFile.exists()){
			try {
				outFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}		// 进行本地中文件的写入
		 FileOutputStream fwriter = null;
		try {
			fwriter = new FileOutputStream(outputPath);
			ObjectOutputStream outStream = null;
			try {
				outStream = new ObjectOutputStream(fwriter);
				try {
					outStream.writeObject(list);
				} catch (NotSerializableException e1) {				
					e1.printStackTrace();
				} finally {
					outStream.close();
				}
								
				System.out.println("map " + id + " write successful.");
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				fwriter.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
							
		try {
			fsr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
	public static void main(String[] args) {
		String fileName = "hdfs://namenode.example:20001/user/demo/input";
		
		String outpath = "/tmp/demoOutput2";
		Map map = new Map(fileName, outpath);
		map.setId("1_1_1");
		map.map();
	}
}
