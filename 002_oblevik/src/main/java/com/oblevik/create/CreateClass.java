/*
 * Makes a fixed shell script executable, then runs it with every jar path, every class path and
 * the Java file path from construction as space-separated arguments, returning true in every case.
 */
package com.oblevik.create;

import java.io.IOException;

public class CreateClass {
	private String javafilepath;
	public CreateClass(String javafilepath)
	{
		this.javafilepath=javafilepath;
	}
	public boolean createclass(String[] jarfilepaths,String[] classpaths)
	{
		String shpath="/home/devuser/home/createclass.sh";
		String cmd1="chmod 755 "+shpath;
		try {
			// waitFor makes the chmod finish before the script is launched.
			Runtime.getRuntime().exec(cmd1).waitFor();
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		int i=0;
		for(i=0;i<jarfilepaths.length;i++)
		{
			shpath=shpath+" "+jarfilepaths[i];
		}
		for(i=0;i<classpaths.length;i++)
		{
			shpath=shpath+" "+classpaths[i];
		}
		shpath=shpath+" "+javafilepath;
		try {
			Runtime.getRuntime().exec(shpath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
}
