/*
 * Builds the packet that carries one chunk of file data, command 1 and subCommand 2. setM_filebuf
 * copies up to 3072 bytes into the fixed m_filebuf, and encode lays out the user id, data id,
 * chunk length and chunk after the 4-byte header.
 */
package com.telbelio.app.ahuitu.net;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TcpCmdFileSend extends TcpCommand {
	protected byte[] m_filebuf;	
	protected int m_ifilebuflen = 3*1024;
	private int m_iDataLen;
	private long m_lUserid;
	private long m_lDataid;
	
	public TcpCmdFileSend() {
		super();
		m_filebuf = new byte[m_ifilebuflen];
	}

	@Override
	public int encode() {
		int ipkglen = m_iDataLen;
		// The length is the 4-byte header plus 10 fixed bytes plus the chunk, e.g. 1000 bytes
		// gives packetLen 1014; the fixed bytes are user id and data id (low 32 bits each,
		// big-endian) and a 16-bit chunk length.
		packetLen = 10+4+ipkglen;
		command = 1;
		subCommand = 2;
		
		super.encode();
		
		ByteBuffer ibuftmp=ByteBuffer.allocate(10);
		ibuftmp.order(ByteOrder.BIG_ENDIAN);
		ibuftmp.putInt((int) (m_lUserid & 0xFFFFFFFFL));
		ibuftmp.putInt((int) (m_lDataid & 0xFFFFFFFFL));
		int ilentmp = m_iDataLen & 0xFFFF;
		ibuftmp.putShort((short) ilentmp);
		System.arraycopy(ibuftmp.array(), 0, buffer, 4, 10);
		
		System.arraycopy(m_filebuf, 0, buffer, 4+10, m_iDataLen);
		
		return 0;
	}

	public void setM_lUserid(long m_lUserid) {
		this.m_lUserid = m_lUserid;
	}

	public void setM_lDataid(long m_lDataid) {
		this.m_lDataid = m_lDataid;
	}

	public void setM_filebuf(byte[] filebuf, int ilen) {
		// Input longer than 3072 bytes is cut to the first 3072, e.g. ilen 5000 sets m_iDataLen to
		// 3072; filebuf must hold at least m_iDataLen bytes for the copy.
		if(ilen>m_ifilebuflen){
			m_iDataLen = m_ifilebuflen;
		}else{
			m_iDataLen = ilen;
		}
		System.arraycopy(filebuf, 0, m_filebuf, 0, m_iDataLen);
	}

}
