/*
 * Reads a local file through one read-only memory mapping made in the constructor. Every read
 * method takes from the same buffer position, so single bytes, byte ranges, decoded characters and
 * lines can be mixed, each going on where the previous stopped.
 */
package com.oblevik.rwop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public class NioLocalReader implements VertexReader{
    private File file=null;
    private FileInputStream inputStream = null;
    private FileChannel  channel = null;
    private MappedByteBuffer buffer = null;
    private FileOutputStream outputStream = null;
    // the file's text is UTF-8; each read goes on where the last one, of any kind, ended
    private CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
    public NioLocalReader(String path ) throws FileNotFoundException {
        file = new File(path);
        inputStream = new FileInputStream(file);
        channel = inputStream.getChannel();
        // map the whole file read-only into memory
        try {
            int size =(int)channel.size();
            buffer= channel.map(FileChannel.MapMode.READ_ONLY,0,size);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void close() throws IOException {
        channel.close();
        inputStream.close();
    }

    /**
     * The next byte, or -1 at the end of the file.
     */
    public int read() throws IOException {
        // Masking turns the signed byte into 0 to 255, so a byte of 0xFF gives 255 and -1 can only
        // mean the end.
        return buffer.hasRemaining() ? buffer.get() & 0xff : -1;
    }

    public int read(char[] cbuf, int offset, int length) throws IOException {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        CharBuffer chars = CharBuffer.wrap(cbuf, offset, length);
        // Decodes as many characters as fit in the window and advances the shared byte position
        // past them; a two-byte "é" fills one char.
        decoder.decode(buffer, chars, true);
        return chars.position() - offset;
    }

    public int read(byte[] buf, int offset, int length) throws IOException {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Copies no more than is left, so with 10 bytes remaining and length 64 the result is 10.
        int n = Math.min(length, buffer.remaining());
        buffer.get(buf, offset, n);
        return n;
    }

    /**
     * The next line without its line end, or null at the end of the file.
     */
    public String readline() throws IOException {
        if (!buffer.hasRemaining()) {
            return null;
        }
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Bytes are gathered raw and decoded only once the line is whole, so multibyte characters
        // are never split; the '\n' is consumed but not kept.
        for (int b = read(); b != -1 && b != '\n'; b = read()) {
            line.write(b);
        }
        byte[] br =line.toByteArray();
        // A trailing '\r' is dropped so CRLF and LF files give the same text, e.g. "ab\r" becomes
        // "ab".
        int end = br.length > 0 && br[br.length - 1] == '\r' ? br.length - 1 : br.length;
        String s = new String(br, 0, end, StandardCharsets.UTF_8);


        // Each line is also echoed to standard output.
        System.out.println(s);
        return s;
    }
}
