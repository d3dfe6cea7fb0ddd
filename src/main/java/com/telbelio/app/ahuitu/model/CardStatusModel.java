/*
 * Holds state for an upload screen. It keeps a user id and name from the launching Intent, two
 * upload flags and a chosen time, and its constructor builds picker data as a label list plus a
 * label-to-months map. packageByteCode joins the GBK bytes of the global user name with a slice of
 * the global password into one array. packageParams writes the header of one multipart/form-data
 * file part, and checkDate parses a picked year-month-day label and reports whether that date is
 * more than 180 days ahead.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;

public class CardStatusModel extends BasicModel{
	private String mUserID,mUserName;
	private byte [] mCodeByte=null;
	private boolean isCardUpload;
	private boolean isCardBackUpload;
	private String [] mStringArray; 
	private HashMap<String, String []> mMap;
	private String mTime;
	/**
	 * 15552000000 ms is 180 days (180 × 86,400,000); checkDate flags any date further ahead than
	 * this.
	 */
	private static final long MAX_TIME_LENGTH=15552000000L;
	public CardStatusModel(){
		String mounthUtill=ApplicationManager.getResString(R.string.str_mounth_util);
		String yearUtill=ApplicationManager.getResString(R.string.str_year_util);
		String defaultyear=ApplicationManager.getResString(R.string.str_default_time);
		String [] mounths=new String [] {"01"+mounthUtill,"02"+mounthUtill,"03"+mounthUtill
		,"04"+mounthUtill,"05"+mounthUtill,"06"+mounthUtill,
		"07"+mounthUtill,"08"+mounthUtill,"09"+mounthUtill,
		"10"+mounthUtill,"11"+mounthUtill,"12"+mounthUtill};
		int count=1;
		int length=50;
		// Index 0 holds the default label, which maps to a one-element array holding an empty
		// string, so picking it offers no months.
		mStringArray=new String[length];
		mMap=new HashMap<String, String[]>();
		mStringArray[0]=defaultyear;
		String[] string=new String[] {""};
		mMap.put(defaultyear,string);
		// The loop stops below length+2016, so it covers 2017 to 2065, which is 49 years; count
		// runs from 1 to 49 and fills the 50 slots exactly. Every year maps to the same shared
		// twelve-month array.
		for(int i=2017;i<length+2016;i++){
			mStringArray[count++]=i+yearUtill;
			mMap.put(i+yearUtill, mounths);
		}
	}
	
	public String packageParams(String name){
		StringBuffer buffer=new StringBuffer();
		if(name!=null){
			// The part starts with CRLF and then the boundary line, '--' plus '*****'. The header
			// ends with a blank line, so whatever follows it is the part body. A null name yields
			// an empty string.
			buffer.append("\r\n").append("--").append("*****").append("\r\n");
			buffer.append("Content-Disposition: form-data; "+"name=\"file\";"+"filename=\""+name+"\"\r\n");
			buffer.append("Content-Type:image/jpeg\r\n");
	    // 参数结束后的换行符(即：\r\n）同样是不能少的  
			buffer.append("\r\n");;
			}
		return buffer.toString();
	}
	public void packageByteCode(){

		String mStrUserName=GlobalParam.gGlobalParam.mStrUserName;
		try {
		// Encoding to UTF-8 and decoding it back gives the same text, so nameGbk is simply the GBK
		// encoding of the name; two ASCII letters give 2 bytes, and a Chinese character in GBK
		// also takes 2.
		byte[] nameUtf8 = mStrUserName.getBytes("utf-8");
		byte[] nameGbk=new String(nameUtf8, "utf-8").getBytes("gbk");
		// Takes the 16 characters at positions 8 to 23, so a name of two ASCII letters gives 2 +
		// 16 = 18 bytes. A password shorter than 24 characters throws
		// StringIndexOutOfBoundsException, caught below, and mCodeByte keeps its old value because
		// it is only assigned after this line.
		byte[] bytePwd=GlobalParam.gGlobalParam.mStrPwd.substring(8,24).getBytes();
		mCodeByte=new byte[nameGbk.length+bytePwd.length];
		System.arraycopy(nameGbk, 0, mCodeByte, 0, nameGbk.length);
		System.arraycopy(bytePwd, 0, mCodeByte,nameGbk.length, bytePwd.length);
		} catch (UnsupportedEncodingException e ) {
			e.printStackTrace();
		} catch(StringIndexOutOfBoundsException e){
			e.printStackTrace();
		}
		
	}
	public String getTime() {
		return mTime;
	}
	public void setTime(String mTime) {
		this.mTime = mTime;
	}
	public String[] getVector() {
		return mStringArray;
	}
	public void setVector(String[] vector) {
		this.mStringArray = vector;
	}
	public HashMap<String, String[]> getMap() {
		return mMap;
	}
	public void setMap(HashMap<String, String[]> map) {
		this.mMap = map;
	}
	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		if(intent!=null){
			mUserID=intent.getStringExtra("id");
			mUserName=intent.getStringExtra("name");
		}
	}
	public boolean isCardUpload() {
		return isCardUpload;
	}
	public void setCardUpload(boolean isCardUpload) {
		this.isCardUpload = isCardUpload;
	}
	public boolean isCardBackUpload() {
		return isCardBackUpload;
	}
	public void setCardBackUpload(boolean isCardBackUpload) {
		this.isCardBackUpload = isCardBackUpload;
	}
	public String getUserID() {
		return mUserID;
	}
	public void setUserID(String mUserID) {
		this.mUserID = mUserID;
	}
	public String getUserName() {
		return mUserName;
	}
	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}
	public byte[] getCodeByte() {
		return mCodeByte;
	}
	public void setCodeByte(byte[] codeByte) {
		this.mCodeByte = codeByte;
	}
	public boolean checkDate(String stringTime){
		boolean isError=false;
		// A null label returns false and the default label returns true, before any parsing.
		if(stringTime==null)return false;
		long time=System.currentTimeMillis();
		String mounthUtill=ApplicationManager.getResString(R.string.str_mounth_util);
		String yearUtill=ApplicationManager.getResString(R.string.str_year_util);
		String defaultyear=ApplicationManager.getResString(R.string.str_default_time);
		if(defaultyear.equals(stringTime)){
			return true;
		}
		// Expects year, year unit, month, month unit, day and one trailing character, with both
		// units one character long. With units Y and M and a trailing D, '2018Y03M15D' gives
		// y=2018, mounth=3, day=15.
		int index=stringTime.indexOf(yearUtill);
		int indexm=stringTime.indexOf(mounthUtill);
		// A missing year unit, or one at position 0, skips parsing and returns false. Non-numeric
		// parts throw NumberFormatException to the caller.
		if(index>0){
			int y=Integer.valueOf(stringTime.substring(0,index));
			int mounth=Integer.valueOf(stringTime.substring(index+1,indexm));
			int day=Integer.valueOf(stringTime.substring(indexm+1,stringTime.length()-1));
			// Date(int,int,int) takes the year minus 1900 and a zero-based month
			Date date=new Date(y-1900, mounth-1, day);
			// True only when the date is more than 180 days after now; a past date gives a
			// negative difference and false.
			isError=(date.getTime()-time)>MAX_TIME_LENGTH;
			if(!isError){
				Log.i("Tag", "y"+y+"mounth"+mounth+"day"+day);
			}
		}
		return isError;
		
	}

}
