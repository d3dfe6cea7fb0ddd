/*
 * Builds one file-data packet: the 4-byte header from TcpCommand, then a 4-byte file id, a 4-byte
 * offset, a 2-byte chunk length and the chunk bytes, all big-endian. setChunk must run before
 * encode, because encode copies chunkLen bytes of the stored chunk.
 */
package com.telbelio.app.ahuitu.net;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileDataCommand extends TcpCommand {

    private long fileId;
    private long offset;
    private int chunkLen;
    protected int chunkSize = 3072;
    protected byte[] chunk = new byte[chunkSize];

    public FileDataCommand() {
    }

    @Override
    public int encode() {
        // The length is header 4 + id 4 + offset 4 + length field 2 + data, so a full 3072-byte
        // chunk gives 3086, which fits the 4096-byte buffer.
        this.packetLen = 4 + 4 + 6 + chunkLen;
        this.command = 0x01;
        this.subCommand = 0x02;
        super.encode();
        ByteBuffer encodebuf = ByteBuffer.allocate(4 + 6)
                .order(ByteOrder.BIG_ENDIAN);
        // Only the low 32 bits of the id and the offset go on the wire.
        encodebuf.putInt((int) (fileId & 0xFFFFFFFF));
        encodebuf.putInt((int) (offset & 0xFFFFFFFF));
        encodebuf.putShort((short) (chunkLen & 0xFFFF));
        System.arraycopy(encodebuf.array(), 0, this.buffer, headerSize, 4 + 6);
        System.arraycopy(chunk, 0, this.buffer, headerSize + 4 + 6, chunkLen);

        return 0;
    }

    public void setFileId(long value) {
        this.fileId = value;
    }

    public void setOffset(long v) {
        this.offset = v;

    }

    /**
     * Copies into the internal chunk array, so callers may reuse data afterwards; larger sizes are
     * cut to chunkSize, e.g. 5000 becomes 3072 and the rest is dropped.
     */
    public void setChunk(byte[] data, int size) {
        if (size > chunkSize) {
            chunkLen = chunkSize;
        } else {
            chunkLen = size;
        }
        System.arraycopy(data, 0, this.chunk, 0, chunkLen);
    }
}
