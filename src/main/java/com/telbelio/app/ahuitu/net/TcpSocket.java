/*
 * Holds the server address and millisecond timeouts for socket subclasses, which create m_socket
 * and apply these values when connecting and reading.
 */
package com.telbelio.app.ahuitu.net;

import java.net.Socket;

public class TcpSocket {

	protected Socket m_socket = null;

	protected String m_strIp;
	protected int m_iPort;

	protected int m_iConnectTimeout = 10000;// 连接超时的时间
	protected int m_iReadTimeout = 5000;// 读取超时

	public String getM_strIp() {
		return m_strIp;
	}
	public void setM_strIp(String m_strIp) {
		this.m_strIp = m_strIp;
	}
	public int getM_iPort() {
		return m_iPort;
	}
	public void setM_iPort(int m_iPort) {
		this.m_iPort = m_iPort;
	}
}
