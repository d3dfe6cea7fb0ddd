/*
 * Base packet for the file-transfer protocol, with a 4-byte big-endian header of a 16-bit length,
 * a command byte and a sub-command byte. Subclasses set packetLen, command and subCommand, call
 * super.encode to write the header, then write their body after headerSize. The same 4096-byte
 * buffer carries the request out and, once TcpFileClient reads into it, the reply in, which decode
 * then parses.
 */
package com.telbelio.app.ahuitu.net;

import com.telbelio.app.ahuitu.util.JavaCTypeUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TcpCommand {
    private static final String TAG = "TcpCommand";
    protected int packetLen;
    protected short command;
    protected short subCommand;
    private int dataLen;
    /**
     * Only encode clears this and only decode sets it to -1 on a short read, so it reflects the
     * most recent encode or decode.
     */
    protected int status;
    protected final int bufferSize = 4096;
    protected byte[] buffer = new byte[bufferSize];
    protected final int headerSize = 4;

    public TcpCommand() {
    }

    public int getStatus() {
        return this.status;
    }

    protected int getPacketLen() {
        return this.packetLen;
    }

    protected void setPacketLen(int value) {
        this.packetLen = value;
    }

    protected short getCommand() {
        return this.command;
    }

    protected void setCommand(short value) {
        this.command = value;
    }

    protected Short getSubCommand() {
        return this.subCommand;
    }

    protected void setSubCommand(Short value) {
        this.subCommand = value;
    }

    protected void setDataLen(int value) {
        this.dataLen = value;
    }

    protected byte[] getBuffer() {
        return this.buffer;
    }

    protected void fillBuffer(byte[] data) {
        // Copies at most 4096 bytes, and longer data is cut off.
        int len = data.length <= bufferSize ? data.length : bufferSize;
        System.arraycopy(data, 0, buffer, 0, len);
    }

    protected int getDataLen() {
        return dataLen;
    }

    public void decode() {
        // This covers a read of under 4 bytes, including -1 at end of stream; the header fields
        // and status then keep their previous values.
        if (this.dataLen < headerSize) {
            LogUtil.debug(TAG, "Get DataLen less then 4");
            return;
        }

        ByteBuffer bf = ByteBuffer.allocate(bufferSize).order(ByteOrder.BIG_ENDIAN);
        bf.put(this.buffer);
        bf.flip();
        // The length is read unsigned, so 0xFFFF reads as 65535, not -1.
        this.packetLen = JavaCTypeUtil.getUnsignedShort(bf.getShort());
        this.command = JavaCTypeUtil.getUnsignedByte(bf.get());
        this.subCommand = JavaCTypeUtil.getUnsignedByte(bf.get());

        // A reply split across reads is marked failed, not waited for; e.g. a header saying 20
        // when only 12 bytes arrived.
        if (this.packetLen > this.dataLen) {
            LogUtil.error(TAG, "DataPkg greater Datalen");
            this.status = -1;
        }
    }

    public int encode() {
        status = 0;
        // header: 2-byte packet length, 1-byte command, 1-byte sub-command
        ByteBuffer encodebuf = ByteBuffer.allocate(4)
                .order(ByteOrder.BIG_ENDIAN);
        // Only 16 bits are written, so packetLen must stay below 65536.
        encodebuf.putShort((short) (this.packetLen & 0xFFFF));
        encodebuf.put((byte) (this.command & 0x00FF));
        encodebuf.put((byte) (this.subCommand & 0x00FF));

        System.arraycopy(encodebuf.array(), 0, this.buffer, 0, 4);

        return 0;
    }

}
