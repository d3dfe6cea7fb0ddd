/*
 * Builds the packet that opens a file transfer (command 1, subCommand 0) and reads the server's
 * reply to it. encode sends the user id, total file length, file name and fnumber; decode fills
 * m_sResult, m_lCurFileLen and m_strfnumber from the reply, so those getters show reply values
 * only after decode. m_strfnumber starts as "0" and is sent as that unless set.
 */
package com.telbelio.app.ahuitu.net;

import com.telbelio.app.ahuitu.util.JavaCTypeUtil;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TcpCmdFileStart extends TcpCommand {
	private static final String TAG = "TcpCmdFileStart";
	public long getM_luserid() {
		return m_luserid;
	}

	public void setM_luserid(long m_luserid) {
		this.m_luserid = m_luserid;
	}

	private short m_sResult;
	private long m_luserid;
	private long m_lFileLen;
	private String m_strFilename;
	private long m_lCurFileLen;
	private String m_strfnumber="0";
	
	public long getM_lFileLen() {
		return m_lFileLen;
	}

	public void setM_lFileLen(long m_lFileLen) {
		this.m_lFileLen = m_lFileLen;
	}

	public void setM_strFilename(String m_strFilename) {
		this.m_strFilename = m_strFilename;
	}
	
	public short getM_sResult() {
		return m_sResult;
	}

	public long getM_lCurFileLen() {
		return m_lCurFileLen;
	}
	public void setM_strfnumber(String m_strfnumber) {
		this.m_strfnumber = m_strfnumber;
	}

	public String getM_strFilename() {
		return m_strFilename;
	}

	public String getM_strfnumber() {
		return m_strfnumber;
	}

	@Override
	public void decode() {
		super.decode();
		if(status<0) return;
		// A reply must hold the 4-byte header, a result byte and a 4-byte length; a shorter or
		// oversized reply leaves the fields unchanged.
		if(buffer == null || packetLen < 4+1+4 || packetLen > buffer.length) return;
		
		ByteBuffer inByteBuffer_temp = ByteBuffer.allocate(packetLen-4);
		inByteBuffer_temp.order(ByteOrder.BIG_ENDIAN);
		inByteBuffer_temp.put(buffer, 4, packetLen-4);
		((Buffer) inByteBuffer_temp).flip();
		
		// The result is read as an unsigned byte and the current length as an unsigned 32-bit
		// value, then the remaining bytes go to JavaCTypeUtil.getStringfromByteBuffer to set
		// m_strfnumber.
		m_sResult = JavaCTypeUtil.getUnsignedByte(inByteBuffer_temp.get());
		m_lCurFileLen = JavaCTypeUtil.getUnsignedInt(inByteBuffer_temp.getInt());
		m_strfnumber = JavaCTypeUtil.getStringfromByteBuffer(inByteBuffer_temp);
	}

	@Override
	public int encode() {
		byte[] byfilename=null;
		byte[] byfnumber=null;
		try {
			byfilename = m_strFilename.getBytes("UTF-8");
			byfnumber = m_strfnumber.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The size is name bytes, 10 fixed bytes, the 4-byte header, the name's 0 terminator,
		// fnumber bytes and their 0 terminator; e.g. name "a.jpg" and fnumber "0" give
		// 5+10+4+1+1+1 = 22.
		int ipkglen = byfilename.length+10+4+1+byfnumber.length+1;
		packetLen = ipkglen;
		command = 1;
		subCommand = 0;
		
		super.encode();
		
		ByteBuffer ibuftmp=ByteBuffer.allocate(10);
		ibuftmp.order(ByteOrder.BIG_ENDIAN);
		ibuftmp.putInt((int) (m_luserid & 0xFFFFFFFFL));
		ibuftmp.putInt((int) (m_lFileLen & 0xFFFFFFFFL));
		int ilentmp = byfilename.length&0xFFFF;
		ibuftmp.putShort((short) ilentmp);
		// From offset 4 come user id and file length as big-endian low 32 bits and the name length
		// as 16 bits, then the name at 14; for "a.jpg" its 0 is at 19, fnumber at 20 and the last
		// 0 at 21.
		System.arraycopy(ibuftmp.array(), 0, buffer, 4, 10);
		System.arraycopy(byfilename, 0, buffer, 4+10, byfilename.length);
		buffer[4+10+byfilename.length] = 0;
		System.arraycopy(byfnumber, 0, buffer, 4+10+byfilename.length+1, byfnumber.length);
		buffer[4+10+byfilename.length+1+byfnumber.length] = 0;
		
		return 0;
	}
}
