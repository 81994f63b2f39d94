/*
 * Runnable whose constructor and run do nothing, so its thread ends at once.
 */
package com.oblevik.job;

class ObserverThread implements Runnable
{
	
	public ObserverThread()
	{
	}
	public void run()
	{
	}
}
