/*
 * Command-line tool that makes createjar.sh in the working directory executable, then runs it with
 * four args in order: task path, main class name, jar name, classes path.
 */
package com.oblevik.create;

import java.io.File;
import java.io.IOException;

public class CreateJar {
	private void create(String taskpath,String mainclassname,String jarname,String classespath)
	{
		try
		{
			String cmd="chmod 755 createjar.sh";
			String shpath="./createjar.sh "+taskpath+" "+mainclassname+" "+jarname+" "+classespath;
			File file=new File("./");
			Runtime.getRuntime().exec(cmd,null,file).waitFor();
			Runtime.getRuntime().exec(shpath,null,file);
		}catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] args)
	{
		CreateJar cj=new CreateJar();
		// Fewer than four args throw ArrayIndexOutOfBoundsException.
		cj.create(args[0], args[1], args[2], args[3]);
	}
}
