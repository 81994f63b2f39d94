/*
 * Builds a four-task word-count job by hand and writes its XML files: tasks 1_1_1 and 1_1_2 read
 * HDFS inputs and depend on nothing, 1_1_3 takes both of their outputs, and 1_1_4 takes the output
 * of 1_1_3. Each task's XML is written as soon as its struct is filled; the job XML comes last.
 */
package com.oblevik.test;

import com.oblevik.create.CreateJobXml;
import com.oblevik.create.CreateTaskXml;
import com.oblevik.job.JobStruct;
import com.oblevik.job.TaskStruct;

import javax.xml.parsers.ParserConfigurationException;

public class CreateWordCount {
	public static void main(String args[])
	{
		// Only this struct's XML path is used below; the tasks go into jobStruct2, whose contents
		// are written to that path.
		JobStruct jobStruct=new JobStruct("1_1","/tmp/1_1");
		String[] task3dep={"1_1_1","1_1_2"};
		String[] task4dep={"1_1_3"};
		TaskStruct task1=new TaskStruct("1_1_1","/tmp/1_1/1_1_1/1_1_1.jar","/tmp/1_1/1_1_1/1_1_1.xml",0,null);
		String[] inputPath1={"hdfs://203.0.113.10:26666/user/sampleuser/input"};
		String[] outputPath1={"hdfs://203.0.113.10:26666/user/sampleuser/devoutput1"};
		// One flag per input path; true here pairs with a direct HDFS path, while the dependent
		// tasks below pass false for entries naming an upstream task.
		boolean[] valid={true};
		task1.setInputPath(inputPath1, valid);
		try{
			task1.setTaskDirPath("/tmp/1_1/1_1_1");
			task1.setOutputPath(outputPath1);
			CreateTaskXml ctx=new CreateTaskXml(task1.getTaskXmlPath());
			ctx.createTaskXml(task1);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		TaskStruct task2=new TaskStruct("1_1_2","/tmp/1_1/1_1_2/1_1_2.jar","/tmp/1_1/1_1_2/1_1_2.xml",0,null);
		String[] inputPath2={"hdfs://203.0.113.10:26666/user/sampleuser/input2"};
		String[] outputPath2={"hdfs://203.0.113.10:26666/user/sampleuser/devoutput2"};
		boolean[] valid2={true};
		task2.setInputPath(inputPath2, valid2);
		try{
			task2.setTaskDirPath("/tmp/1_1/1_1_2");
			task2.setOutputPath(outputPath2);
			CreateTaskXml ctx=new CreateTaskXml(task2.getTaskXmlPath());
			ctx.createTaskXml(task2);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		// dep -2 and two dependency ids agree under checkValid, which compares only magnitude,
		// though this method never calls it.
		TaskStruct task3=new TaskStruct("1_1_3","/tmp/1_1/1_1_3/1_1_3.jar","/tmp/1_1/1_1_3/1_1_3.xml",-2,task3dep);
		String[] inputPath3={"1_1_1:outputpath:1","1_1_2:outputpath:1"};
		String[] outputPath3={"hdfs://203.0.113.10:26666/user/sampleuser/devoutput3"};
		boolean[] valid3={false,false};
		task3.setInputPath(inputPath3, valid3);
		try{
			task3.setTaskDirPath("/tmp/1_1/1_1_3");
			task3.setOutputPath(outputPath3);
			CreateTaskXml ctx=new CreateTaskXml(task3.getTaskXmlPath());
			ctx.createTaskXml(task3);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		
		// One dependency id, matching dep 1 and the single input entry naming task 1_1_3.
		TaskStruct task4=new TaskStruct("1_1_4","/tmp/1_1/1_1_4/1_1_4.jar","/tmp/1_1/1_1_4/1_1_4.xml",1,task4dep);
		String[] inputPath4={"1_1_3:outputpath:1"};
		String[] outputPath4={"hdfs://203.0.113.10:26666/user/sampleuser/output"};
		boolean[] valid4={false};
		task4.setInputPath(inputPath4, valid4);
		try{
			task4.setTaskDirPath("/tmp/1_1/1_1_4");
			task4.setOutputPath(outputPath4);
			CreateTaskXml ctx=new CreateTaskXml(task4.getTaskXmlPath());
			ctx.createTaskXml(task4);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		// Tasks are added in dependency order, so each appears after the tasks it names.
		JobStruct jobStruct2=new JobStruct("1_1","/tmp/1_1");
		jobStruct2.addTask(task1);
		jobStruct2.addTask(task2);
		jobStruct2.addTask(task3);
		jobStruct2.addTask(task4);
		try {
			CreateJobXml cjx=new CreateJobXml(jobStruct.getJobXmlPath());
			cjx.createJobXml(jobStruct2);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
}
