/*
 * Reports a file offset to the peer and reads a one-byte flag back from the reply. encode sends
 * the 4-byte header plus the low 32 bits of the offset as sub-command 0x04. decode runs the base
 * header check, then takes the first body byte as the flag.
 */
package com.telbelio.app.ahuitu.net;

import com.telbelio.app.ahuitu.util.JavaCTypeUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileOffsetCommand extends TcpCommand {
    private long fileOffset;
    private short flag;

    public FileOffsetCommand() {
    }

    public short getFlag() {
        return this.flag;
    }

    public void setFileOffset(long value) {
        this.fileOffset = value;
    }


    @Override
    public void decode() {
        super.decode();
        // status is -1 when the header claims more bytes than were read, and the flag then keeps
        // its earlier value.
        if (this.status >= 0) {
            ByteBuffer bf = ByteBuffer.allocate(bufferSize).order(ByteOrder.BIG_ENDIAN);
            bf.put(buffer, 4, packetLen - 4);
            bf.flip();
            this.flag = JavaCTypeUtil.getUnsignedByte(bf.get());
        }
    }

    @Override
    public int encode() {
        this.packetLen = 4 + 4;
        this.command = 0x01;
        this.subCommand = 0x04;
        super.encode();
        ByteBuffer encodebuf = ByteBuffer.allocate(4 + 6)
                .order(ByteOrder.BIG_ENDIAN);
        encodebuf.putInt((int) (this.fileOffset & 0xFFFFFFFF));
        System.arraycopy(encodebuf.array(), 0, this.buffer, headerSize, 4);

        return 0;
    }
}
