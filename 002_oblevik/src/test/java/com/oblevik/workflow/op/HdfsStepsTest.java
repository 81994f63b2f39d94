/*
 * Runs the word-count steps against an in-process HDFS that HdfsStandIn starts once for the class.
 * FileSystem.get(new Configuration()) returns the configured default file system, so paths without
 * a scheme land on the same cluster as the full hdfs URIs. Results are read back as sorted lines,
 * so the order in which keys are written does not matter. Two tests run a main in a child JVM to
 * see its System.exit status.
 */
package com.oblevik.workflow.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblevik.ChildJvm;
import com.oblevik.test.WordCountTest;
import com.oblevik.test.testReader;
import com.oblevik.workflow.KeyValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hdfs.MiniDFSCluster;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.HdfsStandIn;

/**
 * The word count steps on a real HDFS at hdfs://namenode.example:20001, with the project's own
 * core-site.xml.
 */
public class HdfsStepsTest {
	private static final String HDFS = "hdfs://namenode.example:20001/user/devuser/";
	private static MiniDFSCluster cluster;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startHdfs() throws Exception {
		// The cluster is formatted at each start, so every run begins with an empty file system
		// under target/hdfs.
		cluster = HdfsStandIn.start(new File("target/hdfs"));
	}

	@AfterClass
	public static void stopHdfs() {
		cluster.shutdown();
	}

	static void put(String path, String text) throws Exception {
		// writeBytes keeps only the low byte of each char, so only ASCII text arrives intact.
		try (FSDataOutputStream out = FileSystem.get(new Configuration()).create(new Path(path))) {
			out.writeBytes(text);
		}
	}

	/** The lines of an HDFS file, sorted. */
	static List<String> sortedLines(String path) throws Exception {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(FileSystem.get(new Configuration()).open(new Path(path)), "UTF-8"))) {
			return in.lines().sorted().collect(Collectors.toList());
		}
	}

	@Test
	public void wordCountTestCountsTheWordsOfBothInputs() throws Exception {
		// A double space and a blank line are included; the expected counts show that no empty
		// word gets counted. hello appears twice here and once in input2, giving 3.
		put("/user/devuser/input", "hello world  hello\n\nthe world\n");
		put("/user/devuser/input2", "hello again\n");
		WordCountTest.main(new String[0]);
		assertEquals(Arrays.asList("again 1", "hello 3", "the 1", "world 2"), sortedLines("/user/devuser/output"));
	}

	@Test
	public void testReaderCopiesALocalFolderToHdfs() throws Exception {
		File local = new File("/home/devuser/hadoop-0.20.2/input");
		local.mkdirs();
		Files.write(new File(local, "a.txt").toPath(), "a b\n".getBytes("UTF-8"));
		// A recursive delete clears the earlier copy; deleting a path that does not exist just
		// returns false.
		FileSystem.get(new Configuration()).delete(new Path("/user/devuser/helloworld2"), true);
		testReader.main(new String[0]);
		assertEquals(Arrays.asList("a b"), sortedLines("/user/devuser/helloworld2/a.txt"));
	}

	@Test
	public void mapOfAMissingInputExitsWithStatus2() throws Exception {
		// HDFSMap runs with no arguments, so it reads its fixed default input, which does not
		// exist, and must exit with status 2.
		ChildJvm map = new ChildJvm(new File("."), HDFSMap.class);
		assertEquals(2, map.exitValue());
		assertTrue(map.output(), map.output().contains("the path hdfs://namenode.example:20001/user/demo/input does not exists!"));
	}

	@Test
	public void theLocalVariantMapsMergesAndReduces() throws Exception {
		put("/user/devuser/local1", "x y  x\n");
		put("/user/devuser/local2", "y z\n");
		String dir = tmp.getRoot().getPath();
		// Map writes local lists from HDFS text, Partition merges the two lists into one file, and
		// Reduce writes the counts to HDFS: x 2 from local1, y 1 + 1, z 1.
		new Map(HDFS + "local1", dir + "/list1").map();
		new Map(HDFS + "local2", dir + "/list2").map();
		new Partition(new String[] {dir + "/list1", dir + "/list2"}, dir + "/merged").partition();
		new Reduce(dir + "/merged", HDFS + "localcounts").reduce();
		assertEquals(Arrays.asList("x 2", "y 2", "z 1"), sortedLines("/user/devuser/localcounts"));
	}

	/** A list whose values are not all 1, as a combined map output would give. */
	@Test
	public void bothReducesAddTheValuesOfARepeatedKey() throws Exception {
		File list = tmp.newFile("pairs");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(list))) {
			// Values 2 and 3 show that reduce sums values rather than counting pairs: a 5, not a
			// 2.
			out.writeObject(new ArrayList<>(Arrays.asList(new KeyValue<>("a", 2), new KeyValue<>("a", 3))));
		}
		new Reduce(list.getPath(), HDFS + "sum1").reduce();
		assertEquals(Arrays.asList("a 5"), sortedLines("/user/devuser/sum1"));
		// The same serialized bytes go to HDFS, so both reduces read an identical list.
		FileSystem.get(new Configuration()).copyFromLocalFile(new Path(list.toURI()), new Path("/user/devuser/pairs"));
		new HDFSReduce(HDFS + "pairs", HDFS + "sum2").reduce();
		assertEquals(Arrays.asList("a 5"), sortedLines("/user/devuser/sum2"));
	}

	@Test
	public void partitionOfAMissingLocalFileExitsWithStatus1() throws Exception {
		// The child's working folder is the temporary folder, so the relative names missing-list
		// and merged resolve there.
		ChildJvm partition = new ChildJvm(tmp.getRoot(), HdfsStepsTest.class, "missing-list");
		assertEquals(1, partition.exitValue());
		assertTrue(partition.output(), partition.output().contains("missing-list"));
	}

	/** Partition of the local lists named by args, for the child JVM of the exit test. */
	public static void main(String[] args) {
		new Partition(args, "merged").partition();
	}
}
