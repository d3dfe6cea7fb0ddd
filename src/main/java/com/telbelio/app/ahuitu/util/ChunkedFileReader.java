/*
 * Reads a file in fixed 3 KB chunks into one buffer that every read reuses. A caller opens the
 * file at a byte offset, calls readChunk repeatedly and takes the bytes from getBuffer up to the
 * returned count, then calls close. open must succeed before either of the other two calls, since
 * both use the stream it creates.
 */
package com.telbelio.app.ahuitu.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

// 采用内置固定缓冲区大小的方式,来实现按块读取文件
public class ChunkedFileReader {
    private static final String TAG = "ReadFile";
    File file = null;
    FileInputStream  inputStream = null;

    //固定缓冲区大小
    private int bufferSize = 3 * 1024;
    /**
     * Allocated once per reader from bufferSize (3072 bytes); each readChunk overwrites it, so
     * callers must consume a chunk before reading the next.
     */
    private byte[] buffer = new byte[bufferSize];

    // 让外部能够取到缓冲区大小
    public int getBufferSize() {
        return bufferSize;
    }
    public byte[] getBuffer() {
        return buffer;
    }
    //打开文件
    // 返回值说明： 1代表打开成功, -1代表文件没有找到, -2代表文件不能读取 , -3代表跳过offset失败。
    public int open(String filepath, long offset) {
        // A null path makes the File constructor throw, which is reported as -1; a path that is
        // missing, not a regular file or unreadable falls through to -2 below.
        try {
            file = new File(filepath);
        } catch(Exception e) {
            e.printStackTrace();
            return -1;
        }

        if (file.exists() && file.isFile() && file.canRead()) {
            try {
                inputStream = new  FileInputStream(file);
                if (offset > 0) {
                    // Positions the stream so the first readChunk starts offset bytes in; an
                    // IOException here returns -3.
                    inputStream.skip(offset);
                }
                return 1;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return -1;
            } catch (IOException e) {
                e.printStackTrace();
                return -3;
            }
        } else {
            return -2;
        }
    }

    public void close() {
        try {
            // Only IOException is caught, so calling this before a successful open, while the
            // stream is still null, throws.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int readChunk() {
        int result = 0;
        try {
            // Returns the number of bytes placed at the start of buffer, at most 3072, or -1 at
            // end of file as FileInputStream.read does; any exception, including a null stream,
            // becomes -2.
            result = inputStream.read(buffer, 0, bufferSize);
        }catch(Exception e) {
            e.printStackTrace();
            return -2;
        }
        return result;
    }

}
