/*
 * Reads a serialized list of KeyValue pairs from a local file, sums the integer values for each
 * string key, and writes each key with its total as a text line to an HDFS path. The constructor
 * stops the process unless the output path starts with "hdfs", setId only labels the success
 * message, and reduce does the whole pass in one call. The output file is created if absent and
 * then created again, so any earlier contents are replaced.
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.KeyValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

//接收filePath文件作为输入，生成Hdfs文件
public class Reduce {
    // outputPath的形式：
    // * 1.hdfs: hdfs://namenode.example:20001/user/demo/output
    String filePath;
    String outputPath;
    String id;
    public Reduce(String filePath, String outputPath){
        this.filePath = filePath;
        this.outputPath = outputPath;
        if(!outputPath.startsWith("hdfs")){
            System.err.println("the finally file must be stored in the hdfs");
            System.exit(1);
        }
    }
    public void setId(String id){
        this.id = id;
    }
    // 读取序列化的KeyValue列表，按key计数后写入outputPath
    public void reduce(){
        Configuration conf = new Configuration();
        FSDataInputStream fdis = null;
        FSDataOutputStream ops = null;
        try {
            FileSystem fs = FileSystem.get(conf);
            Path path = new Path(outputPath);

            if (!fs.exists(path)) {
                fs.create(path).close();
            }
            // FileSystem.create(Path) overwrites an existing file, so the output holds only this
            // run's totals.
            ops = fs.create(path);
            // The input check runs after the output is already open; exit status 2 marks a missing
            // input, distinct from status 1 for a bad output path.
            if (!new File(filePath).exists()) {
                System.out.println("the input path does not exist");
                System.exit(2);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        List list = null;
        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // The input stream is wrapped by Partition.openListStream, and the single object read
            // from it is expected to be a List.
            ois=Partition.openListStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            list=(List) ois.readObject();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Iterator iterator = list.iterator();
        Map<String,Integer> map = new HashMap<String,Integer>();
        while (iterator.hasNext()) {
            // Each element is cast to KeyValue<String,Integer>, and its value is unboxed to int
            // for summing.
            KeyValue<String,Integer> kv = (KeyValue<String,Integer>) iterator.next();
            String key = kv.getKey();
            int count=kv.getValue();
            // For pairs (a,1), (b,2), (a,3) the map ends as a=4 and b=2.
            if (!map.containsKey(key)) {
                map.put(key, new Integer(count));
            } else {
                count += map.get(key);
                map.remove(key);
                map.put(key, new Integer(count));
            }
        }
        // 每个key及其计数写成一行
        Set set = map.entrySet();
        Iterator entryIterator = set.iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String str = "" + entry.getKey() + " " + entry.getValue();
            try {
                ops.writeBytes(str+"\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The success message prints only if close does not throw.
            ops.close();
            System.out.println("reduce task " + this.id + " successful");

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    //test
    public static void main(String[] args){
        String fileName = "/tmp/demoOutput2";
        String outputPath = "hdfs://namenode.example:20001/user/demo/output";
        Reduce reduce = new Reduce(fileName,outputPath);
        reduce.setId("1_1_2");
        reduce.reduce();
    }
}
