/*
 * Stand-in for the HDFS cluster that the code names, hdfs://namenode.example:20001: it starts real
 * Apache HDFS in-process (MiniDFSCluster), a NameNode on port 20001 and one DataNode, formatted at
 * every start. Its main runs until the process is stopped; tests call start and shut it down.
 */
package stubs;

import java.io.File;
import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hdfs.MiniDFSCluster;
import org.apache.hadoop.net.NetUtils;

public class HdfsStandIn {

	/** Starts the cluster with its data under dir; in this JVM namenode.example names this machine. */
	public static MiniDFSCluster start(File dir) throws IOException {
		// Only this JVM resolves the name, so clients in other processes need their own mapping to
		// reach it.
		NetUtils.addStaticResolution("namenode.example", "127.0.0.1");
		Configuration conf = new Configuration();
		conf.set(MiniDFSCluster.HDFS_MINIDFS_BASEDIR, dir.getAbsolutePath());
		return new MiniDFSCluster.Builder(conf).nameNodePort(20001).numDataNodes(1).format(true).build();
	}

	/** args[0] is the data folder. */
	public static void main(String[] args) throws Exception {
		start(new File(args[0]));
		System.out.println("HDFS runs at hdfs://namenode.example:20001 with its data under " + args[0] + "; stop it with Ctrl-C");
		Thread.currentThread().join();
	}
}
