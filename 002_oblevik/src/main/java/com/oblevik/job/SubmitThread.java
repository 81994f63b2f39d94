/*
 * Runnable with an empty constructor and run, so a thread running it stops immediately.
 */
package com.oblevik.job;

class SubmitThread implements Runnable
{
	
	public SubmitThread()
	{
	}
	public void run()
	{
	}
}
