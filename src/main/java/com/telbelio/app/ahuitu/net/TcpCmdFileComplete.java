/*
 * Builds and reads the packet that ends a file transfer, sharing command 1 with the start and send
 * packets but using subCommand 4. encode writes the user id after the 4-byte header, and decode
 * reads one result byte from the reply into m_sResult.
 */
package com.telbelio.app.ahuitu.net;

import com.telbelio.app.ahuitu.util.JavaCTypeUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TcpCmdFileComplete extends TcpCommand {

	private long m_lUserid;
	private short m_sResult;
	
	public short getM_sResult() {
		return m_sResult;
	}
	public void setM_lUserid(long m_lUserid) {
		this.m_lUserid = m_lUserid;
	}

	@Override
	public void decode() {
		super.decode();
		
		if(status<0) return;
		// A reply needs the 4-byte header plus 1 result byte, and must fit in buffer. Otherwise
		// m_sResult keeps its old value.
		if(buffer == null || packetLen < 4+1 || packetLen > buffer.length) return;
		
		// Everything past the header is copied into a big-endian buffer and its first byte is read
		// as unsigned, so 0xFF gives 255.
		ByteBuffer inByteBuffer_temp = ByteBuffer.allocate(packetLen-4);
		inByteBuffer_temp.order(ByteOrder.BIG_ENDIAN);
		inByteBuffer_temp.put(buffer, 4, packetLen-4);
		((Buffer) inByteBuffer_temp).flip();
		m_sResult = JavaCTypeUtil.getUnsignedByte(inByteBuffer_temp.get());
	}

	@Override
	public int encode() {
		int ipkglen = 0;
		// With no payload packetLen is 8; only bytes 4 to 7 are filled here, with the low 32 bits
		// of m_lUserid, e.g. 4294967301 is written as 5.
		packetLen = 8+ipkglen;
		command = 1;
		subCommand = 4;
		
		super.encode();
		
		ByteBuffer ibuftmp=ByteBuffer.allocate(10);
		ibuftmp.order(ByteOrder.BIG_ENDIAN);
		ibuftmp.putInt((int) (m_lUserid & 0xFFFFFFFFL));
		System.arraycopy(ibuftmp.array(), 0, buffer, 4, 4);
		
		return 0;
	}

}
