/*
 * Constructs one ParallelDo from a string input and output collection on local paths and discards
 * it.
 */
package com.oblevik.test;

import com.oblevik.workflow.PCollection;
import com.oblevik.workflow.op.ParallelDo;

public class ParallelDoTest {

	public static void main(String args[])
	{
		PCollection<String> in= new PCollection<String>("/home/devuser/input");
		PCollection<String> out=new PCollection<String>("/home/devuser/output");
		new ParallelDo<String, String>(in,out);
	}
}
