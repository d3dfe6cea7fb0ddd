/*
 * Maps the app's numeric codes to Chinese display strings and back, for tags, job types, sex,
 * spending types and trade states. Unknown codes give an empty string, except for sex, which falls
 * back to a default.
 */
package com.telbelio.app.ahuitu.util;

import android.util.SparseArray;

public class AppEnum {
	/**
	 * Trade state codes that GetTradeStateString turns into labels; failure is -1, so it sorts
	 * below the other states.
	 */
	public static final int  TRADE_TYPE_NOW      =0;//正在交易
	public static final int  TRADE_TYPE_FINISH   =1;//交易完成
	public static final int  TRADE_TYPE_PAUSE    =2;//交易暂停
	public static final int  TRADE_TYPE_FAIL    =-1;//交易失败
	

	//通过id获取分类名称
	private static SparseArray<String> arraytag = new SparseArray<String>(){  
        { 
        	put(1, "VI设计");
            put(2, "UI设计");
            put(3, "平面设计");
            put(4, "插图漫画");
            put(5, "建模设计");
            put(6, "包装设计");
            put(7, "建筑设计");
            put(8, "环艺设计");
            put(9, "动画设计");
            put(10, "室内设计");
            
            put(11, "人像摄影");
            put(12, "风光摄影");
            put(13, "人文摄影");
            put(14, "静物摄影");
            put(15, "建筑摄影");
            put(16, "动物摄影");
            put(17, "植物摄影");
            put(18, "创意摄影");
            put(19, "图片爱好者");

        } 
    }; 
	//前台通过id 获取分类名称
    public static String GetTagString(int itag)
    {
    	// Ids with no entry in arraytag return "" rather than null.
    	return arraytag.get(itag, "");
    }
    //配置到UserTag里
	public static String GetUserTag(String strtag)
	{
		// Turns a comma list of tag ids into names joined by spaces; for example "1,3" gives "VI设计
		// 平面设计".
		String strrtn = "";
		if (strtag != null && strtag.length() > 0 )
		{
			String[] arraystr = strtag.split("\\,");
			try
			{
				for (String stag : arraystr) {
					
					// An id missing from arraytag still adds "" plus a space, so the result keeps
					// an extra gap.
					strrtn +=  GetTagString(Integer.parseInt(stag))+" ";
				}
			}
			catch (NumberFormatException e) {
				// If any id is not a number, all names gathered so far are dropped; the " " left
				// here is cut by the substring below, so the result is "".
				strrtn = " ";
			}
			// Removes the single trailing space added after the last tag.
			strrtn = strrtn.substring(0, strrtn.length()-1);
				
		}
		return strrtn;
	}
	//配置到UserTag里
	public static String GetUserTagStr(String strtag)
	{
		String strrtn = "";
		if (strtag != null && strtag.length() > 0 )
		{
			// Only swaps the commas for spaces; for example "a,b" becomes "a b", with no lookup.
			String[] arraystr = strtag.split("\\,");
			StringBuffer bufstr=new StringBuffer();
			try
			{				
				for (String stag : arraystr) {					
					bufstr.append(stag).append(" ");
				}
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
			strrtn = bufstr.substring(0, bufstr.length()-1);
				
		}
		return strrtn;
	}
	//配置到UserTag里
		public static String GetUserTagInt(String strtag)
		{
			String strrtn = "";
			if (strtag != null && strtag.length() > 0 )
			{
				String[] arraystr = strtag.split("\\,");
				try
				{					
					StringBuffer bufstr=new StringBuffer();
					// Reverse lookup from tag name to id by a linear scan; for example "UI设计,平面设计"
					// gives "2,3", and names that match nothing are skipped.
					for (String stag : arraystr) {						
						for (int i = 0; i < arraytag.size(); i++) {
							String strtmp = arraytag.valueAt(i);
							if (strtmp.equals(stag)) {
								int key = arraytag.keyAt(i);
								bufstr.append( String.valueOf(key)).append(",");
							}
						}
					}
					// Guards the substring so that input with no matching names returns "" instead
					// of failing.
					if (bufstr.length() > 0) {
						strrtn = bufstr.substring(0, bufstr.length()-1); 
					}
				}
				catch (NumberFormatException e) {
					e.printStackTrace();
				}
					
			}
			return strrtn;
		}
	public static String GetPersonalJobString(int ijob)
	{
		String strrtn = "";
		// Any job code not listed here returns "".
		switch (ijob){
		case 1: strrtn = "摄影师";break;
		case 2: strrtn = "设计师";break;
		case 3: strrtn = "图片爱好者";break;
		case 12: strrtn = "摄影设计师";break;
		}
		return strrtn;
	}
	public static String GetGroupJobString(int ijob)
	{
		String strrtn = "";
		switch (ijob){
		case 4: strrtn = "摄影机构";break;
		case 5: strrtn = "设计机构";break;
		case 6: strrtn = "其他机构";break;
		case 45: strrtn = "摄影设计机构";break;
		}
		return strrtn;
	}
	public static String GetSexString(int isex)
	{
		// Every value other than 0 yields "男", including unknown ones.
		String strrtn = "男";
		if (isex == 1)
		{
			strrtn = "男";
		}
		else if (isex == 0) {
			strrtn = "女";
		}
		return strrtn;
	}
	public static int GetSexInteger(String str)
	{
		// Returns -1 for null or for any string other than the two sex labels; this is the inverse
		// of GetSexString.
		int iflag = -1;
		if (str != null)
		{
			if (str.equals("男"))
			{
				iflag = 1;
			}
			else if (str.equals("女"))
			{
				iflag = 0;
			}
		}
		
		return iflag;
	}
	public static String GetSpendtypeString(int intflag)
	{
		String strtype = "";
		// Codes 1 to 9 map to spending labels; any other code gives "".
		if (intflag == 1) {
			strtype = "出售";
		}
		else if (intflag == 2) {
			strtype = "购买";
		}
		else if (intflag == 3) {
			strtype = "返还";
		}
		else if (intflag == 4) {
			strtype = "充值";
		}
		else if (intflag == 5) {
			strtype = "提现";
		}
		else if (intflag == 6) {
			strtype = "其他收入";
		}
		else if (intflag == 7) {
			strtype = "其他支出";
		}
		else if (intflag == 8) {
			strtype = "任务收入";
		}
		else if (intflag == 9) {
			strtype = "任务支出";
		}
		return strtype;
	}
	
	public static String GetTradeStateString(int iflag)
	{
		String strstate ="";
		if (iflag == TRADE_TYPE_FAIL) {
			strstate = "交易失败";
		}
		else if (iflag == TRADE_TYPE_NOW) {
			strstate = "正在交易";
		}
		else if (iflag == TRADE_TYPE_FINISH) {
			strstate = "交易完成";
		}
		else if (iflag == TRADE_TYPE_PAUSE) {
			strstate = "交易暂停";
		}
		return strstate;
	}
}
