/*
 * Job id is the client id, an underscore and the current epoch milliseconds.
 */
package com.oblevik.job;

public class JobID {
	private String jobid;
	public JobID(String clientid)
	{
		jobid=clientid+"_"+String.valueOf(System.currentTimeMillis());
	}
	public String getJobId()
	{
		return jobid;
	}
}
