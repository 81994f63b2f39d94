/*
 * Runnable whose constructor and run are empty, so its thread finishes as soon as it starts.
 */
package com.oblevik.job;

class TriggerThread implements Runnable
{
	
	public TriggerThread()
	{
	}
	public void run()
	{
	}
}
