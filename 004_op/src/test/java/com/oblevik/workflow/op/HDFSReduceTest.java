/*
 * Runs HDFSMap then HDFSReduce on an in-process HDFS, and then HDFSReduce alone on a serialized
 * list with a repeated key, checking the text counts read back.
 */
package com.oblevik.workflow.op;

import static org.junit.Assert.assertEquals;

import com.oblevik.workflow.KeyValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hdfs.MiniDFSCluster;
import org.junit.Test;

import stubs.HdfsStandIn;

public class HDFSReduceTest {

	/** This part's HDFSReduce on the list that the map step of 002_oblevik wrote. */
	@Test
	public void reduceCountsTheWordsOfAMapOutput() throws Exception {
		MiniDFSCluster cluster = HdfsStandIn.start(new File("target/hdfs"));
		try {
			FileSystem fs = FileSystem.get(new Configuration());
			try (FSDataOutputStream out = fs.create(new Path("/user/devuser/text"))) {
				// b three times, a once, c once; the double space must not yield an empty word in
				// the counts.
				out.writeBytes("b a  b\nc b\n");
			}
			String hdfs = "hdfs://namenode.example:20001/user/devuser/";
			new HDFSMap(hdfs + "text", hdfs + "list").map();
			new HDFSReduce(hdfs + "list", hdfs + "counts").reduce();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(fs.open(new Path("/user/devuser/counts")), "UTF-8"))) {
				assertEquals(Arrays.asList("a 1", "b 3", "c 1"), in.lines().sorted().collect(Collectors.toList()));
			}
			// The object stream writes straight into HDFS and closes before the reduce, so the
			// file is complete when it is read.
			try (ObjectOutputStream out = new ObjectOutputStream(fs.create(new Path("/user/devuser/pairs")))) {
				out.writeObject(new ArrayList<>(Arrays.asList(new KeyValue<>("a", 2), new KeyValue<>("a", 3))));
			}
			new HDFSReduce(hdfs + "pairs", hdfs + "sum").reduce();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(fs.open(new Path("/user/devuser/sum")), "UTF-8"))) {
				// 2 + 3 gives 5 for the repeated key.
				assertEquals("a 5", in.readLine());
			}
		} finally {
			// Shuts the cluster down even when an assertion fails, which frees port 20001 for the
			// next start.
			cluster.shutdown();
		}
	}
}
