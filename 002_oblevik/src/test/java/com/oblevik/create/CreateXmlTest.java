/*
 * Checks the XML that job creation writes: the word-count generator's fixed task and job files,
 * and CreateFactory's output for a two-task job in a temporary folder. Every check goes through
 * texts, which gathers element text in document order, so each list comparison checks both content
 * and order.
 */
package com.oblevik.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblevik.job.JobStruct;
import com.oblevik.job.TaskStruct;
import com.oblevik.test.CreateWordCount;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.NodeList;

public class CreateXmlTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The text of every element named tag in the XML file, in document order. */
	static List<String> texts(File xml, String tag) throws Exception {
		// getElementsByTagName matches the tag at any depth and in document order, and
		// getTextContent joins all descendant text.
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName(tag);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			texts.add(nodes.item(i).getTextContent());
		}
		return texts;
	}

	@Test
	public void createWordCountWritesTheTaskXmlsAndTheJobXml() throws Exception {
		// Job XML names start with "job-"; old ones are deleted first so that exactly one is left
		// after the run, which the later length check needs.
		File dir = new File("/tmp/1_1");
		FilenameFilter jobXml = (d, name) -> name.startsWith("job-");
		// listFiles returns null for a folder that does not exist, hence the empty array in that
		// case.
		for (File old : dir.exists() ? dir.listFiles(jobXml) : new File[0]) {
			old.delete();
		}
		CreateWordCount.main(new String[0]);
		File task3 = new File("/tmp/1_1/1_1_3/1_1_3.xml");
		assertEquals(Arrays.asList("/tmp/1_1/1_1_3/1_1_3.jar"), texts(task3, "JarPath"));
		// Order matters here: the two entries naming tasks 1_1_1 and 1_1_2 must come before the
		// HDFS path.
		assertEquals(Arrays.asList("1_1_1:outputpath:1", "1_1_2:outputpath:1",
				"hdfs://203.0.113.10:26666/user/sampleuser/devoutput3"), texts(task3, "path"));
		assertEquals(Arrays.asList("hdfs://203.0.113.10:26666/user/sampleuser/input",
				"hdfs://203.0.113.10:26666/user/sampleuser/devoutput1"), texts(new File("/tmp/1_1/1_1_1/1_1_1.xml"), "path"));
		File[] jobs = dir.listFiles(jobXml);
		assertEquals(1, jobs.length);
		assertEquals(Arrays.asList("1_1_1", "1_1_2", "1_1_3", "1_1_4"), texts(jobs[0], "TaskId"));
		// The id elements sit inside DepTask, so across the whole job only three upstream ids
		// appear, each once.
		assertEquals(Arrays.asList("1_1_1", "1_1_2", "1_1_3"), texts(jobs[0], "id"));
		assertTrue(new File("/tmp/1_1/1_1_2/1_1_2.xml").exists());
		assertTrue(new File("/tmp/1_1/1_1_4/1_1_4.xml").exists());
	}

	/** A Chinese input path comes back whole, so the bytes match the declared GB2312. */
	@Test
	public void createFactoryWritesTheJobXmlAndEachTaskXml() throws Exception {
		String dir = tmp.getRoot().getPath();
		JobStruct job = new JobStruct("7_1", dir);
		for (String id : new String[] {"7_1_1", "7_1_2"}) {
			// Dep 0 with a null id list makes CreateJobXml write a DepTask with depnum 0 and no id
			// children.
			TaskStruct task = new TaskStruct(id, dir + "/" + id + "/" + id + ".jar", dir + "/" + id + "/" + id + ".xml", 0, null);
			task.setTaskDirPath(dir + "/" + id);
			task.setInputPath(new String[] {"/输入/" + id}, new boolean[] {true});
			task.setOutputPath(new String[] {"/out/" + id});
			// Each task has its folder, input and output set before checkValid, and only then
			// joins the job.
			assertTrue(task.checkValid());
			job.addTask(task);
		}
		new CreateFactory(job).createFactory();
		assertEquals(Arrays.asList("7_1_1", "7_1_2"), texts(new File(job.getJobXmlPath()), "TaskId"));
		// The task XML lists the input path and then the output path, and the Chinese characters
		// must come back whole.
		assertEquals(Arrays.asList("/输入/7_1_2", "/out/7_1_2"), texts(new File(dir + "/7_1_2/7_1_2.xml"), "path"));
		assertEquals(Arrays.asList(dir + "/7_1_1/7_1_1.jar"), texts(new File(dir + "/7_1_1/7_1_1.xml"), "JarPath"));
	}
}
