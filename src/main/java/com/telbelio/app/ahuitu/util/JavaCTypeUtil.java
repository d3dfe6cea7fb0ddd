/*
 * Helpers for reading C-style data from Java: signed values are widened to their unsigned range,
 * and a zero-terminated UTF-8 string is read from a ByteBuffer.
 */
package com.telbelio.app.ahuitu.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class JavaCTypeUtil {
	public static short getUnsignedByte(byte data) {
        // Masking after widening drops the sign bits; for example the byte -1 becomes 255.
        return (short)(data&0x0ff);
    }
    public static int getUnsignedShort(short data){//将short转为无符号的short
        return data&0x0ffff;
    }
    public static long getUnsignedInt(int data){//将int转为无符号的long
        return data&0x0ffffffffl;
    }
    
    public static String getStringfromByteBuffer(ByteBuffer bb)
    {
    	String strrtn = "";
        byte[] bytes=new byte[1024];  
        int icount = 0;
        // read up to the first zero byte
        while (bb.hasRemaining() && icount < 1024) {  
            bytes[icount] = bb.get();
            if (bytes[icount] == 0x00) break;
            icount++;
        }  
        if (icount > 0)
        {
        	try {
    			strrtn = new String(bytes,0,icount,"UTF-8");  		
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}  
        }
        
        return strrtn;
    }
    
    
}
