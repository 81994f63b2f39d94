/*
 * Writes the job XML to the job's own path, then one XML per task in list order to each task's
 * path, via CreateJobXml and CreateTaskXml.
 */
package com.oblevik.create;

import com.oblevik.job.JobStruct;
import com.oblevik.job.TaskStruct;

import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class CreateFactory {
	private JobStruct jobStruct;
	public CreateFactory(JobStruct jobStruct)
	{
		this.jobStruct=jobStruct;
	}
	public void createFactory()
	{
		try {
			CreateJobXml cjx=new CreateJobXml(jobStruct.getJobXmlPath());
			cjx.createJobXml(jobStruct);
			List taskList=jobStruct.getTaskList();
			Iterator it=taskList.iterator();
			TaskStruct taskStruct;
			while(it.hasNext())
			{
				taskStruct=(TaskStruct)it.next();
				CreateTaskXml ctx=new CreateTaskXml(taskStruct.getTaskXmlPath());
				ctx.createTaskXml(taskStruct);
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
}
