/*
 * Reads a file in fixed 3 KB chunks. Call OpenFile first, optionally skipping to an offset, then
 * call readByteFromFile repeatedly, where each call overwrites the shared m_buf, and finish with
 * CloseFile.
 */
package com.telbelio.app.ahuitu.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReadFile {

	private static final String TAG = "ReadFile";
	File file = null; 
	FileInputStream fis = null;
	private int  m_iReadbuflen = 1024* 3;
	private  byte[] m_buf = new byte[m_iReadbuflen];
	
	public int getM_iReadbuflen() {
		return m_iReadbuflen;
	}

	public byte[] getM_buf() {
		return m_buf;
	}

	//open file
	public int OpenFile(String fileName, long iseek)
	{
		// Return codes: 1 means opened, -2 means the path is missing, not a file or unreadable, -3
		// means the skip failed, and -1 means the stream could not be created.
		int iresult=-1;
		try {
			file = new File(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			return iresult;
		}
		
		if (file.exists() && file.isFile() && file.canRead()){
			try {
				fis = new FileInputStream(file);
				if (iseek > 0)
					fis.skip(iseek);
				iresult = 1;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}  catch (IOException e1) {  
	            e1.printStackTrace();  
	            iresult = -3;
	        }  	
		}
		else
		{
			iresult = -2;
		}
		return iresult;
	}
	//close file
	public void CloseFile()
	{
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public int  readByteFromFile()
	{
		int iresult = 0;
		try {
			// Returns the number of bytes placed in m_buf, -1 at end of file, or -2 if the read
			// threw.
			iresult = fis.read(m_buf,0,m_iReadbuflen);
		} catch (Exception e) {
			e.printStackTrace();
			return -2;
		}
		return iresult;
	}
	
}
