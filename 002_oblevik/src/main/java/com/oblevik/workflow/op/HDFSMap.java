/*
 * Word-splitting map step: map reads the input line by line, turns every space-separated word into
 * a KeyValue of the word and 1, and keeps them all in one list. The list is written with Java
 * serialization to a local temporary file. That file is copied to outputPath on the file system
 * that Configuration gives, and the local file is then deleted. The temporary name is
 * "/tmp/maptmp" followed by the 14-digit timestamp taken at construction and whatever setId
 * appended, so setId must run before map for the id to appear in the name and in the success
 * message.
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.KeyValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class HDFSMap  {

	String fileName;
	String outputPath;
	
	String tmpPath = "/tmp/maptmp";
	List<KeyValue> list;
	String id;
	
	public HDFSMap(String fileName,String outputPath) {
		this.fileName = fileName;
		
		this.outputPath = outputPath; //在hdfs上的一点
		list = new ArrayList<KeyValue>();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String dateStr = formatter.format(curDate);		
		tmpPath += dateStr;
	}	
	
	/**
	 * Appends to tmpPath on every call, so two calls keep both ids in the name, e.g. "1_1_1" then
	 * "1_2" leaves the name ending in "1_1_11_2".
	 */
	public void setId(String id){
		this.id = id;
		tmpPath+=id;
	}

    public  void map(){
    	
		Configuration conf = new Configuration();
		
		Path tmppath = null ;
		Path outpath = null;
		FileSystem fs = null;
		FSDataInputStream fsr = null;
		try {
			fs = FileSystem.get(conf);
			Path inpath = new Path(fileName);
			// A missing input ends the process with status 2 before anything is read or written.
			if(!fs.exists(inpath)) {
				System.err.println("the path " + fileName + " does not exists!");
				System.exit(2);
			}
			
			fsr = fs.open(inpath);
			tmppath = new Path(tmpPath);	//是本地文件路径	
			outpath = new Path(outputPath); //是hdfs上的路径
			
		} catch (IOException e) {			
			e.printStackTrace();
		}
		
		String s;
		try {
			s = fsr.readLine();
			while(s != null){
				// A word is a run of non-space characters: the empty tokens that repeated spaces or
				// a blank line give are skipped.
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
		
		//写入文件中， 
		//首先写入本地临时文件中，然后将本地文件放到文件系统中
		File outFile = new File(tmpPath);
		if(!outFile.exists()){
			try {
				outFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}		
		//进行本地文件的写入
		 FileOutputStream fwriter = null;
		try {
			fwriter = new FileOutputStream(tmpPath);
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
								
				// Runs only after outStream is closed in the finally above, so the local file
				// holds the whole serialized list when it is copied.
				fs.copyFromLocalFile(tmppath, outpath);		
				System.out.println("map " + id + " write successful.");
				//最后把创建的tmp文件删除
				
				File f = new File(tmpPath);
				if (f.exists()) {
					f.delete();
				}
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
		
		String outpath = "hdfs://namenode.example:20001/user/demo/output";
		HDFSMap map = new HDFSMap(fileName, outpath);
		map.setId("1_1_1");
		map.map();
	}
}
