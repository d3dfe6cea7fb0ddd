package com.telbelio.app.ahuitu.net;

import com.telbelio.app.ahuitu.util.JavaCTypeUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * File-complete command, command type 1 with parameter type 4. The reply holds one unsigned result
 * byte after the 4-byte header.
 */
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
	public void AnalysisCmd() {
		super.AnalysisCmd();
		
		if(m_iPackageState<0) return;
		// A reply needs the 4-byte header plus 1 result byte, and must fit in m_bbuf. Otherwise
		// m_sResult keeps its old value.
		if(m_bbuf == null || m_iPkgSize < 4+1 || m_iPkgSize > m_bbuf.length) return;
		
		ByteBuffer inByteBuffer_temp = ByteBuffer.allocate(m_iPkgSize-4);
		inByteBuffer_temp.order(ByteOrder.BIG_ENDIAN);
		inByteBuffer_temp.put(m_bbuf, 4, m_iPkgSize-4);
		((Buffer) inByteBuffer_temp).flip();
		m_sResult = JavaCTypeUtil.getUnsignedByte(inByteBuffer_temp.get());
	}

	@Override
	public int packageCmd() {
		int ipkglen = 0;
		// 8 bytes in total: the 4-byte header plus the 4-byte user ID. Bytes 0-3 are not written
		// here.
		m_iPkgSize = 8+ipkglen;
		m_sCmdType = 1;
		m_sParameterType = 4;
		
		super.packageCmd();
		
		ByteBuffer ibuftmp=ByteBuffer.allocate(10);
		ibuftmp.order(ByteOrder.BIG_ENDIAN);
		// Only the low 32 bits of the user ID are sent, big-endian, at offset 4.
		ibuftmp.putInt((int) (m_lUserid & 0xFFFFFFFFL));
		System.arraycopy(ibuftmp.array(), 0, m_bbuf, 4, 4);
		
		return 0;
	}

}
