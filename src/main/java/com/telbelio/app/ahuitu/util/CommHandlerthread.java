/*
 * Starts one background HandlerThread and hands out two Handlers bound to its looper.
 */
package com.telbelio.app.ahuitu.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.telbelio.app.ahuitu.handler.DbWriteHandler;

public class CommHandlerthread {

	private HandlerThread m_HandlerThread;
	private Handler m_Handler;
	private Handler m_dbhandler;
	public CommHandlerthread()
	{
		m_HandlerThread = new HandlerThread("PicHandlerthread");
		m_HandlerThread.start();
		m_Handler = new Handler(m_HandlerThread.getLooper());
		// Both handlers share the same looper, so general tasks and database writes run one at a
		// time on the same thread.
		m_dbhandler = new DbWriteHandler(m_HandlerThread.getLooper());
	}
	
	public Handler GetCommHandler()
	{
		return m_Handler;
	}
	
	public Handler GetDbHandler()
	{
		return m_dbhandler;
	}
}
