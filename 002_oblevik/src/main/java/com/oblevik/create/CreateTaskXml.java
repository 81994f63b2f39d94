/*
 * Builds an XML description of a task in memory and writes it to a file. The constructor creates
 * an empty DOM document. toWrite fills it with a Task root holding the jar path and the lists of
 * input and output paths. toSave writes it, indented and GB2312-encoded, to the file named at
 * construction. createTaskXml makes the task's directory and then runs toWrite and toSave in that
 * order.
 */
package com.oblevik.create;

import com.oblevik.job.TaskStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreateTaskXml {
	
	/**
	 * toWrite fills this document and toSave writes it out; a second toWrite call on the same
	 * instance would append a second root, which DOM rejects with a DOMException.
	 */
	protected Document document;
	private String filename;
	
	public CreateTaskXml(String name) throws ParserConfigurationException{
		this.filename = name;
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		this.document= builder.newDocument();
	}
	
	/**
	 * Makes the task's directory, then writes the task's jar, input and output paths to the file.
	 */
	public void createTaskXml(TaskStruct task){
		// mkdirs creates any missing parent directories; its result is ignored, so an existing
		// directory is not an error.
		new File(task.getTaskDirPath()).mkdirs();
		toWrite(task.getTaskJarPath(), task.getInputPath(), task.getOutputPath());
		toSave();
	}
	
	public void  toWrite(String jarpath, String[] InputPath, String[] OutputPath){
		// Task name->Task
		Element root = this.document.createElement("Task");
		this.document.appendChild(root);
		
		//JarPath name->JarPath
		Element title = this.document.createElement("JarPath");
		title.appendChild(this.document.createTextNode(jarpath));
		root.appendChild(title);
		
		
		//InputPath name->InputPath
		Element content = this.document.createElement("InputPath");
		// The count comes from the array length, so two input paths give inputpathnum="2" and two
		// path children.
		content.setAttribute("inputpathnum", String.valueOf(InputPath.length));
		int i=0;
		for(i=0; i< InputPath.length;i++){
			Element inputpath = this.document.createElement("path");
			inputpath.appendChild(this.document.createTextNode(InputPath[i]));
			content.appendChild(inputpath);
		}
		root.appendChild(content);
		
		//OutputPath name->OutputPath
		Element content2 = this.document.createElement("OutputPath");
		content2.setAttribute("outputpathnum", String.valueOf(OutputPath.length));
		// i is reused here after being reset, so the output list starts from index 0 like the
		// input list.
		for(i=0;i < OutputPath.length;i++){
			Element outputpath  = this.document.createElement("path");
			outputpath.appendChild(this.document.createTextNode(OutputPath[i]));
			content2.appendChild(outputpath);
		}
		root.appendChild(content2);
	}
	
	public void toSave(){
		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(this.document);
			// The transformer writes the bytes itself, in the declared GB2312.
			transformer.setOutputProperty(OutputKeys.ENCODING,"GB2312");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Creates the file named at construction, or truncates it if it exists.
			FileOutputStream fos = new FileOutputStream(this.filename);
			StreamResult result = new StreamResult(fos);
			transformer.transform(source, result);
			fos.close();
		}catch(TransformerException mye){
			mye.printStackTrace();
		}catch(IOException exp){
			exp.printStackTrace();
		}
	}
	
	/**
	 * Writes a fixed sample task with two inputs and two outputs; the success message prints
	 * whenever the document could be created.
	 */
	public static void main(String[] args) {

		try {
			CreateTaskXml crx = new CreateTaskXml("/home/user/home/xmltest.xml");
			String[] inputpath = {"/home/user/test/input1" ,"/home/user/test/input2"};
			String[] outputpath = {"/home/user/test/output1" ,"/home/user/test/output2"};
			crx.toWrite("/home/user/home/testjar/testjar.jar", inputpath, outputpath);
			crx.toSave();
			System.out.print("your writing is successfulllllllll");
		} catch (ParserConfigurationException exp) {
			 exp.printStackTrace();
			 System.out.print("Your writing is failed.");
		}
	}

}
