/*
 * Entry point whose only action is constructing an HttpServer.
 */
package com.oblevik.test;

public class NioTest {
	public static void main(String args[])
	{
		new HttpServer();
	}
}
