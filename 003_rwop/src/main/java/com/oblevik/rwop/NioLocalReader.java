package com.oblevik.rwop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class NioLocalReader implements VertexReader{
    private File file=null;
    private FileInputStream inputStream = null;
    private FileChannel  channel = null;
    private MappedByteBuffer buffer = null;
    private FileOutputStream outputStream = null;
    /**
     * Opens the file and maps its whole content when constructed, so a missing path fails here
     * with FileNotFoundException rather than on the first read.
     */
    public NioLocalReader(String path ) throws FileNotFoundException {
        file = new File(path);
        inputStream = new FileInputStream(file);
        channel = inputStream.getChannel();
        // map the whole file read-only into memory
        try {
            // The channel size is cast to int because map takes a region of at most
            // Integer.MAX_VALUE bytes.
            int size =(int)channel.size();
            buffer= channel.map(FileChannel.MapMode.READ_ONLY,0,size);
        } catch (IOException e) {
            // If mapping fails, the error is only printed and buffer stays null.
            e.printStackTrace();
        }
    }


    public void close() throws IOException {

    }

    public int read() throws IOException {
        return 0;
    }

    public int read(char[] cbuf, int offset, int length) throws IOException {
        return 0;
    }

    public int read(byte[] buf, int offset, int length) throws IOException {
        return 0;
    }

    public String readline() throws IOException {
        byte[] br =buffer.array();
        String s = br.toString();


        System.out.println(s);
        return s;
    }
}
