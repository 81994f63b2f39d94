/*
 * Compiles a one-class program into a temporary task folder, has CreateJar pack it as a jar with
 * p.Old as its entry point, and then polls until java -jar on that jar prints the program's text.
 */
package com.oblevik.create;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CreateJarTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The script is installed where the three-argument main runs it, as the README says; the main
	 * returns at once, so the test waits for a jar that java runs.
	 */
	@Test
	public void createJarPacksTheTaskFolderIntoARunnableJar() throws Exception {
		// Files.copy does not create parent folders, so the target folder is made first; mkdirs
		// returning false for an existing folder is harmless.
		new File("/home/user/home").mkdirs();
		// COPY_ATTRIBUTES carries the source's permission bits, so an executable test.sh stays
		// executable, and REPLACE_EXISTING lets the test run again.
		Files.copy(Paths.get("test.sh"), Paths.get("/home/user/home/test.sh"), StandardCopyOption.REPLACE_EXISTING,
				StandardCopyOption.COPY_ATTRIBUTES);
		File task = tmp.getRoot();
		File java = new File(task, "Old.java");
		Files.write(java.toPath(), "package p; public class Old { public static void main(String[] a) { System.out.print(\"old jar\"); } }".getBytes("UTF-8"));
		// With -d the class lands at task/p/Old.class, matching its package; the compiler returns
		// 0 only on success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", task.getPath(), java.getPath()));
		CreateJar.main(new String[] {task.getPath(), "p.Old", "old.jar"});
		String out = "";
		// Up to 300 tries 100 ms apart, about 30 seconds; a jar still being written prints nothing
		// to stdout, so the loop tries again.
		for (int i = 0; i < 300 && !out.equals("old jar"); i++) {
			Thread.sleep(100);
			if (new File(task, "old.jar").exists()) {
				Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-jar", task + "/old.jar").start();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				for (int b; (b = run.getInputStream().read()) != -1;) {
					bytes.write(b);
				}
				out = bytes.toString("UTF-8");
			}
		}
		assertEquals("old jar", out);
	}
}
