package com.oblevik.job;

import java.io.File;

/**
 * Polls until the job XML file exists locally.
 */
class receiveJobThread implements Runnable
{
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
	File JobXml=null;
	while(!waitForWork(JobXml));
}
}
