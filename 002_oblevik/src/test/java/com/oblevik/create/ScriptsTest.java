/*
 * Exercises the two shell-script wrappers: CreateJar packs a class folder into a runnable jar, and
 * CreateClass compiles a source file against a jar and a class folder. The compile and runJar
 * helpers are shared, both tests poll in 100 ms steps for at most 30 seconds, and both check that
 * the script is not writable by others.
 */
package com.oblevik.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CreateJar and CreateClass start their shell scripts and return at once, so each test waits for
 * what the script makes.
 */
public class ScriptsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Writes the Java source to dir/name.java and compiles it into dir. */
	static void compile(File dir, String name, String source) throws Exception {
		// javac needs the file name to match the public class name.
		File java = new File(dir, name + ".java");
		Files.write(java.toPath(), source.getBytes("UTF-8"));
		// Null streams make the compiler use the standard ones; 0 means the compile succeeded.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), java.getPath()));
	}

	/** What java -jar prints for the jar once the jar is whole, waiting at most 30 seconds. */
	static String runJar(File jar, String expected) throws Exception {
		String out = "";
		// 300 times 100 ms gives 30 seconds; the loop stops early on the expected text, or else
		// returns the last attempt's output.
		for (int i = 0; i < 300 && !out.equals(expected); i++) {
			Thread.sleep(100);
			if (jar.exists()) {
				// The java of the running JVM, from java.home, runs the jar.
				Process java = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-jar", jar.getPath()).start();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Reads stdout until the child closes it; stderr is not read, so a failed run
				// yields "".
				for (int b; (b = java.getInputStream().read()) != -1;) {
					bytes.write(b);
				}
				out = bytes.toString("UTF-8");
			}
		}
		return out;
	}

	@Test
	public void createJarMakesAJarThatJavaRuns() throws Exception {
		File classes = tmp.newFolder("classes");
		File task = tmp.newFolder("task");
		compile(classes, "Hello", "package p; public class Hello { public static void main(String[] a) { System.out.print(\"hello jar\"); } }");
		// The four-argument form takes the task folder, main class, jar name and class folder; the
		// classes sit apart from the task folder.
		CreateJar.main(new String[] {task.getPath(), "p.Hello", "task.jar", classes.getPath()});
		assertEquals("hello jar", runJar(new File(task, "task.jar"), "hello jar"));
		assertFalse(Files.getPosixFilePermissions(Paths.get("createjar.sh")).contains(PosixFilePermission.OTHERS_WRITE));
	}

	/** The script is installed where CreateClass runs it, as the README says. */
	@Test
	public void createClassCompilesAgainstTheGivenJarAndClassFolder() throws Exception {
		new File("/home/devuser/home").mkdirs();
		Files.copy(Paths.get("createclass.sh"), Paths.get("/home/devuser/home/createclass.sh"), StandardCopyOption.REPLACE_EXISTING,
				StandardCopyOption.COPY_ATTRIBUTES);
		File lib = tmp.newFolder("lib");
		compile(lib, "Lib", "package q; public class Lib { public static String name() { return \"lib\"; } }");
		File src = tmp.newFolder("src");
		File java = new File(src, "Use.java");
		// Use compiles only if javac sees both q.Lib from the class folder and JUnit's Assert from
		// the jar.
		Files.write(java.toPath(), "public class Use { String s = q.Lib.name() + org.junit.Assert.class; }".getBytes("UTF-8"));
		// The jar or folder that Assert was loaded from; going through toURI turns escaped
		// characters back into a plain path.
		String junit = new File(org.junit.Assert.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		assertTrue(new CreateClass(java.getPath()).createclass(new String[] {junit}, new String[] {lib.getPath()}));
		File use = new File(src, "Use.class");
		// createclass returns before the class file exists, so the test polls for it for up to 30
		// seconds.
		for (int i = 0; i < 300 && !use.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(use.exists());
		assertFalse(Files.getPosixFilePermissions(Paths.get("/home/devuser/home/createclass.sh")).contains(PosixFilePermission.OTHERS_WRITE));
	}
}
