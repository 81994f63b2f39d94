package com.oblevik;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A class's main run in a child JVM on the test class path, in which namenode.example names this
 * machine; its output goes to a file.
 */
public class ChildJvm {
	public final Process process;
	private final File log;

	public ChildJvm(File dir, Class<?> main, String... args) throws IOException {
		File hosts = File.createTempFile("hosts", "");
		// jdk.net.hosts.file makes the child resolve host names from this file and not from the
		// system resolver.
		Files.write(hosts.toPath(), "127.0.0.1 localhost namenode.example\n".getBytes("UTF-8"));
		log = File.createTempFile("child", ".log");
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djdk.net.hosts.file=" + hosts, "-cp", System.getProperty("java.class.path"), main.getName()));
		cmd.addAll(Arrays.asList(args));
		// stderr joins stdout in the log, so output() holds both, and the child never blocks on a
		// full pipe.
		process = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
	}

	/** Waits at most a minute for the child to end and returns its exit status. */
	public int exitValue() throws InterruptedException {
		assertTrue("the child JVM did not end", process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}

	public String output() throws IOException {
		return new String(Files.readAllBytes(log.toPath()), "UTF-8");
	}
}
