package com.oblevik.rwop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hdfs.MiniDFSCluster;
import org.junit.Test;

import stubs.HdfsStandIn;

public class ReadXmlTest {

	/** readxml prints what goes wrong, so the printed text tells whether the file was opened. */
	@Test
	public void readxmlOpensAnXmlFileOnHdfs() throws Exception {
		MiniDFSCluster cluster = HdfsStandIn.start(new File("target/hdfs"));
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// An empty file is enough, since the test checks only that the file opens.
			FileSystem.get(new Configuration()).create(new Path("/user/devuser/job.xml")).close();
			// With autoflush, what readxml prints reaches the buffer before it is compared.
			System.setErr(new PrintStream(printed, true));
			new ReadXml().readxml("hdfs://namenode.example:20001/user/devuser/job.xml");
			assertEquals("", printed.toString());
			// The same cluster by another name: the file system comes from the path.
			new ReadXml().readxml("hdfs://localhost:20001/user/devuser/job.xml");
			assertEquals("", printed.toString());
			new ReadXml().readxml("hdfs://namenode.example:20001/user/devuser/missing.xml");
			// A missing file makes readxml print a FileNotFoundException.
			assertTrue(printed.toString().startsWith("java.io.FileNotFoundException"));
		} finally {
			System.setErr(err);
			cluster.shutdown();
		}
	}
}
