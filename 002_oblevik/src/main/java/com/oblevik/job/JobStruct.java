/*
 * Describes a job: an id built from the given id and a seconds-resolution timestamp, a directory,
 * the job XML path inside it, and an ordered task list filled through addTask.
 */
package com.oblevik.job;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JobStruct {
	private String JobId;
	private String jobDirPath;
	private String JobXmlPath;
	List<TaskStruct> taskList;
	public JobStruct(String id,String jobDirPath)
	{
		this.jobDirPath=jobDirPath;
		SimpleDateFormat   formatter   =   new   SimpleDateFormat ("yyyyMMddHHmmss");
		Date   curDate   =   new   Date   (System.currentTimeMillis());//获取当前时间  
		String str   =   formatter.format(curDate);
		JobId="job-"+id+"_"+str;
		// With dir /tmp/1_1 and id 1_1 this gives /tmp/1_1/job-1_1_<timestamp>.xml; two structs
		// with the same id and dir built within one second share it.
		JobXmlPath=jobDirPath+"/"+JobId+".xml";
		taskList=new ArrayList<TaskStruct>();
	}
	public void addTask(TaskStruct task)
	{
		taskList.add(task);
	}
	public List<TaskStruct> getTaskList()
	{
		return taskList;
	}
	public String getJobId()
	{
		return JobId;
	}
	public String getJobXmlPath()
	{
		return JobXmlPath;
	}
	public String getJobDirPath()
	{
		return jobDirPath;
	}
}
