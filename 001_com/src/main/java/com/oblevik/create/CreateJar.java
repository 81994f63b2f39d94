/*
 * Passes the first three command-line arguments, as task path, main class name and jar name, to a
 * shell script run as a separate process.
 */
package com.oblevik.create;

import java.io.IOException;

public class CreateJar {
	private void create(String taskpath, String mainclassname,String jarname){

		try {
			String shpath= "/home/user/home/test.sh " + taskpath +" " + mainclassname +" " +jarname;
			Runtime.getRuntime().exec(shpath);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	
	public static void main(String[] args) {
		CreateJar cj = new CreateJar();
		cj.create(args[0],args[1],args[2]);
		

	}

}
