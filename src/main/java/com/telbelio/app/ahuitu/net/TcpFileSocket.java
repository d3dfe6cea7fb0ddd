/*
 * Uploads files over one TCP connection. StartConnect opens the socket and its streams.
 * SendCmdData writes a command and reads its reply on the caller's thread. SendFileData only
 * writes, and the thread started by StartFileSend reads and logs replies until StopFileSend. Reply
 * handlers store the result in m_iErr_Code and the resume offset in m_lFilePos. Failures are
 * posted to the UI handler, and StopConnect stops the thread and closes everything.
 */
package com.telbelio.app.ahuitu.net;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.telbelio.app.ahuitu.GlobalParam;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

//处理文件上传 异步接收回应

public class TcpFileSocket extends TcpSocket {
	private static final String TAG = "TcpFileSocket";

	/**
	 * Connection state: 0 idle, 1 connected, -1 connect or close failed, 2 receive loop ended;
	 * volatile because the receive thread writes it.
	 */
	private volatile int m_iconnect = 0;
	/**
	 * Receive loop flag: 1 running, 2 stop requested; the loop runs only while it is 1.
	 */
	private volatile int m_isrun = 0;
	
	public int m_iErr_Code = 0; // 上传错误码
	public long m_lFilePos = 0; // 文件上传位置
	
	Thread m_recvtd = null;
	
	DataOutputStream m_bout = null;
	BufferedInputStream m_br = null;
	
	public boolean isOnUpload() {
		if (m_socket == null)
			return false;
		return m_socket.isConnected();
	}

	public int StartConnect() {

		m_socket = new Socket();
		SocketAddress remoteAddr = new InetSocketAddress(m_strIp, m_iPort);
		try {
			/**
			 * 设置读取数据超时时间
			 */
			m_socket.setSoTimeout(m_iReadTimeout);
			// Blocks up to m_iConnectTimeout ms; on failure the streams stay null and -1 is
			// returned.
			m_socket.connect(remoteAddr, m_iConnectTimeout);
			m_iconnect = 1;
			m_socket.setKeepAlive(true); // 保持长连接
			m_bout = new DataOutputStream(m_socket.getOutputStream());
			m_br =new BufferedInputStream(new DataInputStream(m_socket.getInputStream()));
		} catch (IOException e) {
			e.printStackTrace();
			m_iconnect = -1;
		}
		return m_iconnect;
	}

	public void StartFileSend() {
		m_recvtd = new Thread() {
			@Override
			public void run() {
				m_isrun = 1;
				RecvData();
			}
		};
		m_recvtd.start();
	}
	public void StopFileSend() {
		// 如果发送正在进行中
		if (m_isrun == 1) {
			m_isrun = 2;
			try {
				// Each read times out after m_iReadTimeout, so the loop rechecks m_isrun and exits
				// soon after it becomes 2.
				m_recvtd.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	public int StopConnect(){
		Log.i(TAG, "StopConnect");
		StopFileSend();
		try {
			// Streams exist only after a successful connect, state 1, or 2 once the loop has
			// ended.
			if(m_iconnect > 0){
				m_bout.close();
				m_br.close();
			}
			m_socket.close();
		} catch (IOException e) {
			e.printStackTrace();
			m_iconnect = -1;
		}
		m_socket = null;
		// Returns 0 even when closing failed.
		m_iconnect = 0;
		return m_iconnect;
	}
	// 所以发送pack包的入口函数，发送包的格式在各自的包命令中实现
	public int SendCmdData(TcpCommand tcd) {
		// 初始化错误代码
		m_iErr_Code = -1;
		int irtn = 0;
		try {
			// Exactly packetLen bytes are written, so the command must set it to the full package
			// length.
			tcd.encode();
			m_bout.write(tcd.getBuffer(), 0, tcd.getPacketLen());
			m_bout.flush();
			// A single read. A reply split across segments is parsed partially and flagged -1 by
			// decode.
			irtn = m_br.read(tcd.getBuffer());
			tcd.setDataLen(irtn);
			tcd.decode();
			// A reply with command 1 and subcommand 1 must be a TcpCmdFileStart; any other type
			// throws ClassCastException, which is caught below and gives -1.
			if (tcd.getCommand() ==1) {
				if (tcd.getSubCommand() == 1) { // 文件上传请求回应
					OnFileUploadReq(tcd);
				}else if(tcd.getSubCommand() == 5){// 文件发送完成回应
					OnFileCompleteReq(tcd);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			SendErrMsg(e.toString());
			irtn = -1;
		}
		// Returns the byte count read, or -1 at end of stream or on any exception.
		return irtn;
	}
	
	// 所以发送pack包的入口函数，发送包的格式在各自的包命令中实现
	public int SendFileData(TcpCommand tcd) {
		int irtn = 0;
		// 初始化错误代码
		m_iErr_Code = -1;
		try {
			// No reply is read here; the RecvData thread consumes it, so success returns 0.
			tcd.encode();
			m_bout.write(tcd.getBuffer(), 0, tcd.getPacketLen());
			m_bout.flush();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			SendErrMsg(e.toString());
			irtn = -1;
		}
		return irtn;
	}
	
	public int RecvData() {
		int irtn = 0;
		TcpCommand tcd = new TcpCommand();
		while (m_isrun == 1) {
			try{
				irtn = m_br.read(tcd.getBuffer());
				if((irtn < 0)){ // 连接已被对端关闭
					break;
				}
				tcd.setDataLen(irtn); 
				tcd.decode();
				if ((tcd.getCommand() ==1)&&(tcd.getSubCommand() == 3)) {
					Log.i(TAG, "File Data Send");
				}
			}catch(SocketTimeoutException e){
				// A timeout only means no data arrived, so the loop goes on and rechecks m_isrun.
				continue;
			} catch (IOException e) {
				Log.i(TAG, e.toString());
				SendErrMsg(e.toString());
				break;
			}
		}
		Log.i(TAG, "exit readthread!");
		// Set to 2 rather than 0 so StopConnect still closes the streams.
		m_iconnect = 2;
		
		return irtn;
	}

	public void OnFileUploadReq(TcpCommand tcd) {
		TcpCmdFileStart tcdFilestart = (TcpCmdFileStart)tcd;
		if (tcdFilestart.getM_sResult() == 0) {
			// For example, a reported length of 4096 gives m_lFilePos 4096.
			m_lFilePos = tcdFilestart.getM_lCurFileLen();
			if (m_lFilePos < 0) // 返回-1当做0处理
				m_lFilePos = 0;
			m_iErr_Code = 0;
		}
	}
	public void OnFileCompleteReq(TcpCommand tcd){
		TcpCmdFileComplete tcdFilecomplete = (TcpCmdFileComplete) tcd;
		tcdFilecomplete.decode();
		if(tcdFilecomplete.getM_sResult() == 0)
			m_iErr_Code = 0;
	}

	public void SendErrMsg(String errmsg) {
		// Posts only while a current activity is set; the handler gets what 102 and the text under
		// key "errstr".
		if (GlobalParam.gGlobalParam.getmCuractivity() != null) {

			Message msg = new Message();
			msg.what = 102;

			Bundle bundle = new Bundle();

			bundle.putString("errstr", errmsg);
			msg.setData(bundle);

			GlobalParam.gGlobalParam.mUphandler.sendMessage(msg);
		}
	}
}
