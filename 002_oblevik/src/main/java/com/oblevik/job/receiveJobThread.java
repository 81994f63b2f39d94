/*
 * Spins with no pause, checking whether the job XML file given at construction exists, and lets
 * its thread end once it does.
 */
package com.oblevik.job;

import java.io.File;

class receiveJobThread implements Runnable
{
private File JobXml;
public receiveJobThread(File JobXml)
{
	this.JobXml=JobXml;
}
public boolean waitForWork(File JobXml)
{
	//取得jobxml,进行检测,如果本地有xml就返回true,否则返回false
	if(!JobXml.exists()){
		return false;
	}
	else
	{
		return true;
	}
}
public void run()
{
	while(!waitForWork(JobXml));
}
}
