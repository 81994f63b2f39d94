/*
 * Starts JobClient in a child JVM on a job XML that does not exist yet, checks it is still running
 * after two seconds, then creates the file and expects exit status 0.
 */
package com.oblevik.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblevik.ChildJvm;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JobClientTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void jobClientRunsUntilTheJobXmlArrives() throws Exception {
		File jobXml = new File(tmp.getRoot(), "job.xml");
		ChildJvm client = new ChildJvm(tmp.getRoot(), JobClient.class, jobXml.getPath());
		// waitFor returns false on timeout, meaning the child is still running.
		assertFalse("JobClient ended before the job XML arrived", client.process.waitFor(2, TimeUnit.SECONDS));
		assertTrue(jobXml.createNewFile());
		assertEquals(0, client.exitValue());
	}
}
