/*
 * Runs word count as four steps: two maps over separate HDFS inputs, a partition reading both map
 * outputs into one path, then a reduce from that path to the final output.
 */
package com.oblevik.test;

import com.oblevik.workflow.op.HDFSMap;
import com.oblevik.workflow.op.HDFSPartition;
import com.oblevik.workflow.op.HDFSReduce;

public class WordCountTest {
	public static void main(String args[])
	{
		String input1="hdfs://namenode.example:20001/user/devuser/input";
		String input2="hdfs://namenode.example:20001/user/devuser/input2";
		String[] output={"hdfs://namenode.example:20001/user/devuser/devOutput1",
						 "hdfs://namenode.example:20001/user/devuser/devOutput2"};
		String paroutput="hdfs://namenode.example:20001/user/devuser/devPartitionOutput";
		String finalOutput="hdfs://namenode.example:20001/user/devuser/output";
		HDFSMap map1=new HDFSMap(input1,output[0]);
		// Step ids 1_1_1 to 1_1_4 match the task ids in CreateWordCount, and each step reads the
		// path the earlier step writes.
		map1.setId("1_1_1");
		map1.map();
		HDFSMap map2=new HDFSMap(input2,output[1]);
		map2.setId("1_1_2");
		map2.map();
		HDFSPartition partition=new HDFSPartition(output,paroutput);
		partition.setId("1_1_3");
		partition.partition();
		HDFSReduce reduce=new HDFSReduce(paroutput,finalOutput);
		reduce.setId("1_1_4");
		reduce.reduce();
	}
}
