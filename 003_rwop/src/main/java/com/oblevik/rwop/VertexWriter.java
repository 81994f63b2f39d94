/*
 * Writing contract for vertex output: plain strings, key-value pairs, whole maps and flagged
 * strings written to a path, with file creation and close.
 */
package com.oblevik.rwop;

import java.io.IOException;
import java.util.Map;

public interface VertexWriter {
    void write() throws IOException;

    void write(String str) throws IOException;

    /**
     * 把map的key.toString()写入到文件中
     */
    void write(Map result, String path) throws IOException;

    void write(String key, String value) throws IOException;

    void write(boolean isLast, String cbuf, String path) throws IOException;

    /**
     * 创建文件
     */
    void create(String path) throws IOException;

    void close() throws IOException;
}
