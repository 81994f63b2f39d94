/*
 * Sums integer values per string key for a reduce step whose input and output are on HDFS. The
 * constructor checks both paths and setId sets a per-task local temp path. reduce copies the input
 * to that temp path and reads one serialized List of KeyValue objects from it through a class
 * allowlist. It then totals the values per key in a HashMap and writes one "key total" line per
 * key to the output file.
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.KeyValue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class HDFSReduce {

	/**
	 * resolveClass below accepts only these class names; any other class in the stream fails the
	 * read with InvalidClassException.
	 */
	private static final Set<String> SERIALIZED_CLASSES = new HashSet<String>(Arrays.asList(
			KeyValue.class.getName(),
			"java.lang.String",
			"java.lang.Integer",
			"java.lang.Number",
			"java.util.ArrayList",
			"java.util.LinkedList",
			"java.util.Vector",
			"java.util.Arrays$ArrayList",
			"[Ljava.lang.Object;",
			"[Ljava.lang.String;"));

	String filePath;
	String outputPath;
	/**
	 * setId appends the task id, so tasks given different ids copy to different local files.
	 */
	String tmppath = "/tmp/tmpreducePath";
	String id;
	
	public HDFSReduce(String filePath,String outputPath)
	{
		this.filePath=filePath;
		// A path not starting with "hdfs" ends the whole JVM with status 1 rather than throwing.
		if(!filePath.startsWith("hdfs"))//判断是否为hdfs文件
		{
			System.err.println("the input file must be stored in the hdfs");
			System.exit(1);
		}
		this.outputPath=outputPath;
		if(!outputPath.startsWith("hdfs"))//判断是否为hdfs文件
		{
			System.err.println("the finally file must be stored in the hdfs");
			System.exit(1);
		}
	}
	public void setId(String id)
	{
		this.id=id;
		// This appends rather than replaces, so a second setId call adds to the earlier id.
		tmppath+=id;
	}
	
	@SuppressWarnings("unchecked")
	public void reduce()
	{
		//先把序列化的KeyValue列表从hdfs复制到本地，再按key统计后写入输出文件
		Configuration conf=new Configuration();
		FileSystem fs = null;
		Path tmpPath = null;
		Path path = null;
		FSDataOutputStream ops = null;
		try{
			fs=FileSystem.get(conf);
			Path inpath=new Path(filePath);
			tmpPath = new Path(tmppath);
			// A missing input ends the JVM with status 2.
			if(!fs.exists(inpath))//如果文件不存在则退出
			{   
				System.out.println("the input path does not exist");
				System.exit(2);
			}
			// The local copy lets a plain FileInputStream read the data below.
			fs.copyToLocalFile(inpath, tmpPath);//从hdfs中复制到本地中
			System.out.println("fs put "+inpath+" to "+tmpPath);
			//打开输出文件流
			path=new Path(outputPath);
			ops=fs.create(path);
			System.out.println("open the file stream."+path);
		}catch(IOException e1){
			e1.printStackTrace();
		}
		//读取序列化的文件
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		List rList = null;
		try {
			fis = new FileInputStream(tmppath);
			ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// This runs for each class descriptor, so a disallowed class nested anywhere
					// in the object graph is rejected before it loads.
					if (!SERIALIZED_CLASSES.contains(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "unexpected class in reduce input");
					}
					return super.resolveClass(desc);
				}
			};	
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The stream must hold one List whose elements are KeyValue with String keys and
			// Integer values, or the cast in the loop fails.
			rList = (List) ois.readObject();
			ois.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		//依次输出
		Iterator it=rList.iterator();
		Map map = new HashMap();
		
		while(it.hasNext())
		{
			KeyValue<String,Integer> kv=(KeyValue<String, Integer>) it.next();
			String key=kv.getKey();
			Integer val=kv.getValue();

			System.out.println("key:"+key+" value:"+val);
			// The first occurrence of a key stores its value; each later occurrence adds its own
			// value. For key "a" with values 3 and 5, the result is 8.
			if(!map.containsKey(key))
				map.put(key,new Integer(val.intValue()));
			else{
				Integer total = (Integer)map.get(key);
				total += val;
				map.put(key, total);
			}

		}
		
		// Lines follow HashMap order. For example, inputs a:3, b:1, a:5 give "a 8" and "b 1" in no
		// set order.
		Set set = map.entrySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext())
		{
			Map.Entry<String,Integer> mapentry = (Entry<String, Integer>) iterator.next();
			String s = mapentry.getKey()+" "+mapentry.getValue();
			System.out.println("WRITE:"+s);
			try {
				ops.writeBytes(s+"\n");
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
			
		
		try {
			// The success message prints only if flush and close raise no IOException.
			ops.flush();
			ops.close();
			System.out.println("reduce task "+id+" successful");
		} catch (IOException e) {
			e.printStackTrace();
		}
			
	}
}
