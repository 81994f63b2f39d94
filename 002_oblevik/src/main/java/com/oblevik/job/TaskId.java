/*
 * Task id joins Task-, the job id and a static counter raised per instance.
 */
package com.oblevik.job;

public class TaskId {
	public static int count=0;
	private String taskid;
	public TaskId(String jobid)
	{
		taskid="Task-"+jobid+"_"+count;
		count++;
	}
	public String getTaskId()
	{
		return taskid;
	}
}
