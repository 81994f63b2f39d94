/*
 * Final word-count step: reduce copies one serialized list of KeyValue entries from HDFS to a
 * local file and sums the Integer values of each key in a HashMap. It then writes one line, "key
 * total", per distinct key to outputPath. The output stream is created before the list is read,
 * and fs.create replaces any existing file at that path. Lines come out in HashMap iteration
 * order, not sorted by key or by count. The constructor ends the process with status 1 unless both
 * paths start with "hdfs".
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.KeyValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class HDFSReduce {

	String filePath;
	String outputPath;
	/**
	 * Local copy of the input; setId appends the id, so each reduce task on a machine has its own.
	 */
	String tmppath = "/tmp/tmpreducePath"; 
	String id;
	
	
/**
 * 
 * @param filePath is the hdfs path
 * @param output is the file path in hdfs
 */
	public HDFSReduce(String filePath,String output) {
		this.filePath = filePath;
		if (!filePath.startsWith("hdfs")) {
			System.err.println("the input file must be stored in the hdfs");
			System.exit(1);
		}
		this.outputPath = output;
		if (!outputPath.startsWith("hdfs")) {
			System.err.println("the finally file must be stored in the hdfs");
			System.exit(1);
		}
	}
	
	/**
	 * Each call appends to tmppath, so setId must run before reduce for the local copy to carry
	 * the id.
	 */
	public void setId(String id){
		this.id = id;
		tmppath += id;
	}
	
	public void reduce(){
		Configuration conf = new Configuration();
		FileSystem fs;
		FSDataOutputStream ops = null;
		try {
			fs = FileSystem.get(conf);
			Path inpath = new Path(filePath);
			Path tmpPath = new Path(tmppath);
			// A missing input prints a message and ends the process with status 2.
			if (!fs.exists(inpath)) {
				System.out.println("the input path does not exist");
				System.exit(2);
			}				
			fs.copyToLocalFile(inpath,tmpPath);	
			File file = new File(tmppath);
			while(!file.exists()){}
			
			Path path = new Path(outputPath);
			if (!fs.exists(path)) {
				// The first stream is closed at once; the stream kept is the second one, which
				// overwrites the file.
				fs.create(path).close();
			}
			ops = fs.create(path);
		} catch (IOException e1) {		
			e1.printStackTrace();
		}
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		List list = null;				
		try {
			fis = new FileInputStream(tmppath);
			ois = openListStream(fis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			list = (List)ois.readObject();
			ois.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		Iterator it = list.iterator();
		// java.util.Map is written in full because this package has its own class named Map, which
		// the simple name would resolve to.
		java.util.Map map = new HashMap();
		while(it.hasNext()){
			@SuppressWarnings("unchecked")
			KeyValue<String, Integer> kv = (KeyValue<String, Integer>) it.next();
			String key = kv.getKey();
			int val = kv.getValue();
			// Each occurrence adds its value to the key's total; with all values 1 this gives the
			// word count, e.g. three (a,1) entries give "a 3".
			if(!map.containsKey(key)){
				map.put(key, new Integer(val));
			}else{
				int total = (Integer) map.get(key);
				total += val;
				map.remove(key);
				map.put(key, new Integer(total));
			}
		}
		
		Set set = map.entrySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext()){
			@SuppressWarnings("unchecked")
			java.util.Map.Entry<String, Integer> mapentry = (java.util.Map.Entry<String, Integer>)iterator.next();
			String s = mapentry.getKey() + " " + mapentry.getValue();
			try {
				// writeBytes keeps only the low eight bits of each char, so only words made of
				// single-byte characters are written unchanged.
				ops.writeBytes(s+"\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			ops.close();
			System.out.println("reduce task " + id + " successful");
		} catch (IOException e) {				
			e.printStackTrace();
		}
		
	}
	
	public static void main(String[] args) {
		String fileName = "hdfs://namenode.example:20001/user/demo/input";
		String outputPath = "hdfs://namenode.example:20001/user/demo/output";
		HDFSReduce reduce = new HDFSReduce(fileName, outputPath);
		reduce.setId("1_1_2");
		reduce.reduce();
	}

	/**
	 * Refuses, with InvalidClassException, any class outside com.oblevik.workflow except
	 * ArrayList, Integer, Number and String, before the class is loaded; these cover a list of
	 * KeyValue entries with String keys and Integer values.
	 */
	private static ObjectInputStream openListStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.startsWith("com.oblevik.workflow.") && !name.equals("java.util.ArrayList")
						&& !name.equals("java.lang.Integer") && !name.equals("java.lang.Number")
						&& !name.equals("java.lang.String")) {
					throw new InvalidClassException(name, "unexpected class in list file");
				}
				return super.resolveClass(desc);
			}
		};
	}
}
