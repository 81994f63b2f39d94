/*
 * Holds one task's id, jar, XML and directory paths, inputs with per-input valid flags, outputs,
 * and upstream dependencies; dep's magnitude is the dependency count. setInputPath must precede
 * checkValid, which compares that count with the inputs and the depTaskId list.
 */
package com.oblevik.job;

public class TaskStruct {
	private String taskId;
	private String taskDirPath;
	private String taskJarPath;
	private String taskXmlPath;
	private String[] inputPath;
	private boolean[] valid;
	private String[] outputPath;
	private int dep;
	private String[] depTaskId;
	public TaskStruct(String id,String jarPath,String xmlPath,int dep,String[] depTask )
	{
		taskId=id;
		taskJarPath=jarPath;
		this.dep=dep;
		depTaskId=depTask;
		taskXmlPath=xmlPath;
	}
	public void setTaskDirPath(String dirPath)
	{
		taskDirPath=dirPath;
	}
	public String getTaskDirPath()
	{
		return taskDirPath;
	}
	public void setInputPath(String[] inputPath,boolean[] valid)
	{
		// A length mismatch ends the JVM with status 1 instead of throwing.
		if(inputPath.length!=valid.length){
			System.err.println("fault match for the inputPath pattern and numbers");
			System.exit(1);
		}
		this.inputPath=inputPath;
		this.valid=valid;
	}
	public void setOutputPath(String[] outputPath)
	{
		this.outputPath=outputPath;
	}
	public boolean checkValid()
	{
		int depnum=0;
		// Only the magnitude counts: dep -2 and 2 both require two dependency ids.
		if(dep<0)
			depnum=-dep;
		else
			depnum=dep;
		// More dependencies than inputs is fatal, exiting with status 1.
		if(inputPath.length<depnum)
		{
			System.err.println("wrong match between input path and dependence task numbers!");
			System.exit(1);
		}
		// A task without upstream tasks may have a null dependency list.
		int deplen=depTaskId==null?0:depTaskId.length;
		System.out.println(taskId+" "+deplen);
		// Task 1_1_3 with dep -2 and two ids passes; dep 1 with a null list compares 1 against 0
		// and returns false.
		if(depnum!=deplen)
		{
			System.out.println("wrong dependence node number"+"for task"+taskId+",check again");
			return false;
		}
		return true;
	}
	public String getTaskId()
	{
		return taskId;
	}

	public String getTaskXmlPath()
	{
		return taskXmlPath;
	}
	public String getTaskJarPath()
	{
		return taskJarPath;
	}
	public String[] getInputPath()
	{
		return inputPath;
	}
	public String[] getOutputPath()
	{
		return outputPath;
	}
	public boolean[] getValid(){
		return valid;
	}
	public int getDep(){
		return dep;
	}
	public String[] getDepTask(){
		return depTaskId;
	}
}
