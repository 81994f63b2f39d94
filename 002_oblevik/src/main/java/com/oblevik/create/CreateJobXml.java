package com.oblevik.create;

import com.oblevik.job.JobStruct;
import com.oblevik.job.TaskStruct;

import java.io.File;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * Writes the job XML: the job id, then one Task element per task in task-list order, each with its
 * id, its task XML path and its upstream task ids.
 */
public class CreateJobXml extends CreateTaskXml {

	/**
	 * The name is the file path that toSave writes the job XML to.
	 */
	public CreateJobXml(String name) throws ParserConfigurationException{
		super(name);
	}

	/**
	 * Call once per instance: the Job element becomes the document root, and a second call would
	 * add a second root element.
	 */
	public void createJobXml(JobStruct job){
		new File(job.getJobDirPath()).mkdirs();
		// Job name->Job
		Element root = this.document.createElement("Job");
		this.document.appendChild(root);
		Element jobid = this.document.createElement("JobId");
		jobid.appendChild(this.document.createTextNode(job.getJobId()));
		root.appendChild(jobid);
		for(TaskStruct task : job.getTaskList()){
			Element taskElement = this.document.createElement("Task");
			Element taskid = this.document.createElement("TaskId");
			taskid.appendChild(this.document.createTextNode(task.getTaskId()));
			taskElement.appendChild(taskid);
			Element xmlpath = this.document.createElement("TaskXmlPath");
			xmlpath.appendChild(this.document.createTextNode(task.getTaskXmlPath()));
			taskElement.appendChild(xmlpath);
			// A task without upstream tasks has dep 0 and a null id list.
			Element deptask = this.document.createElement("DepTask");
			// depnum is written even when there are no id children, e.g. a task with no upstream
			// tasks gives depnum="0" and an empty DepTask.
			deptask.setAttribute("depnum", String.valueOf(task.getDep()));
			if(task.getDepTask() != null){
				for(String id : task.getDepTask()){
					Element depid = this.document.createElement("id");
					depid.appendChild(this.document.createTextNode(id));
					deptask.appendChild(depid);
				}
			}
			taskElement.appendChild(deptask);
			root.appendChild(taskElement);
		}
		toSave();
	}
}
