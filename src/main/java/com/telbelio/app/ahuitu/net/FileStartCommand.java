/*
 * Opens a file transfer. encode sends sub-command 0x00 with the file size, start offset and path
 * length, then the zero-terminated UTF-8 path and name. decode reads a reply body of a flag byte,
 * a 32-bit extra value and a name string. TcpFileClient.exchange decodes the reply into this same
 * object and, for reply sub-command 0x01, passes it to handleFileStart, which takes extra as the
 * file length when the flag is 0.
 */
package com.telbelio.app.ahuitu.net;

import com.telbelio.app.ahuitu.util.JavaCTypeUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileStartCommand extends TcpCommand {
    private static final String TAG = "TcpCmdFileStart";
    private String filePath;
    /**
     * This name is sent when setFileName is never called, and a decoded reply replaces it.
     */
    private String fileName = "0";
    private long fileSize;
    private long startOffset;
    private short flag;
    private long extra;

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long value) {
        this.fileSize = value;
    }

    public long getStartOffset() {
        return this.startOffset;
    }

    public void setStartOffset(long value) {
        this.startOffset = value;
    }

    public void setFilePath(String value) {
        this.filePath = value;
    }

    public short getFlag() {
        return this.flag;
    }

    public long getExtra() {
        return this.extra;
    }

    public void setFileName(String value) {
        fileName = value;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFileName() {
        return this.fileName;
    }

    @Override
    public void decode() {
        super.decode();
        if (this.status >= 0) {
            ByteBuffer bf = ByteBuffer.allocate(bufferSize).order(ByteOrder.BIG_ENDIAN);
            bf.put(buffer, headerSize, packetLen - headerSize);
            bf.flip();
            this.flag = JavaCTypeUtil.getUnsignedByte(bf.get());
            this.extra = JavaCTypeUtil.getUnsignedInt(bf.getInt());
            this.fileName = JavaCTypeUtil.getStringfromByteBuffer(bf);
        }

    }


    @Override
    public int encode() {
        byte[] childFilePath = null;
        byte[] childFileName = null;
        try {
            // filePath must be set first, since getBytes on a null path throws
            // NullPointerException; UTF-8 is required on every Java platform, so the catch is not
            // reached in practice.
            childFilePath = filePath.getBytes("UTF-8");
            childFileName = fileName.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The length counts the header too, e.g. path "a/b" and name "0" give 4 + 10 + 3 + 1 + 1 +
        // 1 = 20; the whole packet must fit the 4096-byte buffer or the copies below throw.
        this.packetLen = headerSize + 10 + childFilePath.length + 1 + childFileName.length + 1;
        this.command = 0x01;
        this.subCommand = 0x00;
        super.encode();
        ByteBuffer encodebuf = ByteBuffer.allocate(10)
                .order(ByteOrder.BIG_ENDIAN);
        encodebuf.putInt((int) (this.fileSize & 0xFFFFFFFF));
        encodebuf.putInt((int) (this.startOffset & 0xFFFFFFFF));
        // This field holds the path's byte count, not its character count; the name has no length
        // field and ends at its terminator.
        encodebuf.putShort((short) (childFilePath.length & 0xFFFF));
        System.arraycopy(encodebuf.array(), 0, this.buffer, headerSize, 10);
        // zero-terminated path followed by zero-terminated name
        System.arraycopy(childFilePath, 0, this.buffer, headerSize + 10, childFilePath.length);
        buffer[headerSize + 10 + childFilePath.length] = 0;

        System.arraycopy(childFileName, 0, this.buffer,
                headerSize + 10 + childFilePath.length + 1, childFileName.length);
        buffer[headerSize + 10 + childFilePath.length + 1 + childFileName.length] = 0;

        return 0;
    }
}
