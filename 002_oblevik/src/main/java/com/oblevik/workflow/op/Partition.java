/*
 * Local-disk merge step: partition reads each serialized list named in inputPath through a stream
 * that resolves only a fixed set of classes. Every entry is appended to one list in input order,
 * and equal keys are not combined. The merged list is serialized to outputPath, which is created
 * if missing and overwritten otherwise. A missing input ends the process with status 1 before the
 * output is written.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Partition {

	private String[] inputPath;
	private String outputPath;
	private String id;
	
	/**
	 * we do not consider the partition number now
	 * @param inputPath
	 * @param outputPath
	 */
	public Partition(String[] inputPath, String outputPath) {
		// The paths are not checked here; partition checks that each one exists when it runs.
		this.inputPath = inputPath;
		this.outputPath = outputPath;
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return id;
	}
	
	public void partition(){
		File[] file = new File[inputPath.length];
		List list = new ArrayList();
		// An empty inputPath array skips this loop, and an empty list is written.
		for (int i = 0; i < inputPath.length; i++) {
			file[i] = new File(inputPath[i]);
			if (!file[i].exists()){
				System.err.println("the intermediate file" + inputPath[i] + "does not exist!");
				System.exit(1);
				}
			//获取intermediateData的数据
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			List li = null;				
			try {
				fis = new FileInputStream(inputPath[i]);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			try {
				ois = openListStream(fis);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				li = (List)ois.readObject();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			Iterator it = li.iterator();
			while(it.hasNext()){
				// Elements that are not KeyValue fail this cast with ClassCastException; the
				// generic arguments are not checked at run time.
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
		}
		
		//write the merged list to the output file
		File outFile = new File(outputPath);
		if(!outFile.exists()){
			try {
				outFile.createNewFile();
			} catch (IOException e1) {				
				e1.printStackTrace();
			}
		}
		
		FileOutputStream fwriter = null;
		try {
			fwriter = new FileOutputStream(outputPath);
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
		    System.out.println("partition " + id + " is successful");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Package-visible reader whose resolveClass refuses, with InvalidClassException, every class
	 * outside com.oblevik.workflow except ArrayList, Integer, Number and String. Number is listed
	 * because deserializing an Integer also resolves its serializable superclass.
	 */
	static ObjectInputStream openListStream(InputStream in) throws IOException {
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
