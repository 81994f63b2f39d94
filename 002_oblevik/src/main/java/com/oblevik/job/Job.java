/*
 * Finds, for each workflow class assignable to ParallelDo, its public process(PCollection,
 * PCollection) method and maps each method to its class. Call drawPDClassesMethod after
 * construction before reading getMethod or getMap, which are null until then.
 */
package com.oblevik.job;

import com.oblevik.workflow.WorkFlow;
import com.oblevik.workflow.op.ParallelDo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class Job {
	private WorkFlow workflow;
	private Method[] method;
	private HashMap map;
	private List<Class> parallelDos;
	public Job(WorkFlow workflow)
	{
		this.workflow=workflow;
		parallelDos=workflow.getPDClass();
	}
	@SuppressWarnings("unchecked")
	public void drawPDClassesMethod() throws SecurityException, NoSuchMethodException
	{
		int i=0;
		// Sized to all classes while i counts only matches, so with three classes and two matches
		// method[2] stays null.
		method=new Method[parallelDos.size()];
		map=new HashMap();
		//得到方法  
		for(Class para:parallelDos)
		{
			if(ParallelDo.class.isAssignableFrom(para))
			{
				Class[] args=new Class[2];
				try {
					args[0]=Class.forName("com.oblevik.workflow.PCollection");
					args[1]=Class.forName("com.oblevik.workflow.PCollection");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				method[i]=para.getMethod("process",args);
				map.put(method[i], para);
				i++;
			}
		}
	}
	public Method[] getMethod()
	{
		return method;
	}
	
	public HashMap getMap()
	{
		return map;
	}
}
