/*
 * Merge step for map outputs kept on HDFS: partition copies each input to a local temporary file
 * and reads its serialized list through a stream that resolves only a fixed set of classes. The
 * entries are appended to one merged list in input order. Equal keys are not combined, so two
 * inputs that each hold (a,1) leave two (a,1) entries in the result. The merged list is serialized
 * to the local file /tmp/partitionout and copied to outputPath. The constructor ends the process
 * with status 1 unless every path starts with "hdfs".
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.KeyValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class HDFSPartition {

	private String[] inputPath;
	private String tmpPath = null;
	private String outputPath;
	private String id;
	
	/**
	 * the method can only get the file from hdfs and put to  the hdfs,
	 * Partition is the merge of the map outputs.
	 * @param inputPath is the hdfs path of the map outputs.
	 * @param outputPath is the hdfs path of the partition output.
	 */
	public HDFSPartition(String[] inputPath, String outputPath) {
		this.inputPath = inputPath;
		// An empty inputPath array passes this check, and partition then writes an empty list.
		for (int i = 0; i < inputPath.length; i++) {
			if(!inputPath[i].startsWith("hdfs")){
				System.err.println("we can only get file from hdfs now");
				System.exit(1);
			}
		}
		
		this.outputPath = outputPath;
		if(!outputPath.startsWith("hdfs")){
			System.err.println("we can only put file to hdfs now");
			System.exit(1);
		}
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return id;
	}
	
	/**
	 * copies every input to a local temporary file, merges their lists
	 * and puts the merged list to the output path.
	 */
	public void partition(){
		Configuration conf = new Configuration();
		FileSystem fs = null;
		try {
			fs = FileSystem.get(conf);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		List list = new ArrayList();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		
		for (int i = 0; i < inputPath.length; i++) {
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			String dateStr = formatter.format(curDate);		
			// The timestamp has one-second resolution, so inputs handled within the same second
			// get the same local name; each copy is deleted at the end of its pass, before the
			// next input is copied.
			tmpPath = "/tmp/tmppartition" + dateStr;
			
			Path path = new Path(inputPath[i]);
			Path tmppath = new Path(tmpPath);
			try {
				// A missing input ends the process with status 1.
				if(!fs.exists(path)) {
					System.err.println("the inputpath " + inputPath[i] + " does not exist!");
					System.exit(1);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			try {
				fs.copyToLocalFile(path, tmppath);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			List li = null;				
			try {
				fis = new FileInputStream(tmpPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			try {
				ois = openListStream(fis);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				li = (List) ois.readObject();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			Iterator it = li.iterator();
			while(it.hasNext()){
				// The cast fails with ClassCastException on any element that is not a KeyValue;
				// the generic arguments are not checked at run time.
				@SuppressWarnings("unchecked")
				KeyValue<String, Integer> kv = (KeyValue<String, Integer>) it.next();
				list.add(kv);
			}
			
			try {
				fis.close();
				ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// remove the local copy once it has been read
			File f = new File(tmpPath);
			if (f.exists()) {
				f.delete();
			}
		}
		
		//write the merged list to a local file and copy it to hdfs
		File outFile = new File("/tmp/partitionout");
		if(!outFile.exists()){
			try {
				outFile.createNewFile();
			} catch (IOException e1) {				
				e1.printStackTrace();
			}
		}
		
		FileOutputStream fwriter = null;
		try {
			fwriter = new FileOutputStream("/tmp/partitionout");
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		}
		
		ObjectOutputStream outStream = null;
		try {
			outStream = new ObjectOutputStream(fwriter);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			outStream.writeObject(list);
		    outStream.close();
		    
		    // outStream is closed on the line above, so the local file is complete before it is
		    // copied to outputPath.
		    fs.copyFromLocalFile(new Path("/tmp/partitionout"),new Path(outputPath));
			System.out.println("partition " + id + " is successful");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Deserializing stream whose resolveClass refuses, with InvalidClassException, every class
	 * outside com.oblevik.workflow except ArrayList, Integer, Number and String. These four are
	 * what a list of KeyValue entries with String keys and Integer values needs. Number is listed
	 * because reading an Integer also resolves its serializable superclass. The check runs before
	 * super.resolveClass loads the class.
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
