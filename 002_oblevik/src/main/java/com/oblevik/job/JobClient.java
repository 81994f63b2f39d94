package com.oblevik.job;

import java.io.File;

/**
 * Starts the four client threads; main returns without joining them. The one argument is the path
 * of the job XML that the receive thread waits for.
 */
public class JobClient {
	public static void main(String args[])
	{
		TriggerThread tt;
		Thread trigger;
		SubmitThread st;
		Thread submit;
		ObserverThread ot;
		Thread observer;
		receiveJobThread rjt;
		Thread receive;
		
		tt=new TriggerThread();
		trigger=new Thread(tt);
		ot=new ObserverThread();
		observer=new Thread(ot);
		st=new SubmitThread();
		submit=new Thread(st);
		rjt=new receiveJobThread(new File(args[0]));
		receive=new Thread(rjt);
		
		// Start order is trigger, observer, submit, receive.
		trigger.start();
		observer.start();
		submit.start();
		receive.start();
	}
}
