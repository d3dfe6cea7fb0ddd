/*
 * Builds request URLs for the app's web API and starts one new HttpAsynTrans per call, so each
 * public method returns at once and any reply goes to the RemoteProc set in rp or to the ibackproc
 * code. Most URLs join the urlhost resource, an endpoint resource and the user id held in
 * GlobalParam.gGlobalParam, so each request carries whatever user id is set when the method is
 * called. Several fetchers first read the largest id already stored in a local table through
 * HDbManager.gettableMaxdata and send it as a query value. Methods that take a Context do nothing
 * when it is null.
 */
package com.telbelio.app.ahuitu.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.jni.NativeUtill;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 信息管理类 
 */
public class InfoTrans {
	/*
	 * 发送网络请求用户登录
	 */
	public static void SendUserlogin(RemoteProc rp) {
		
		// The login fields go to NativeUtill.encryLogin as one array in this order: user name,
		// password, machine info, software id; the returned string is sent as the up value.
		String[] loginarr = new String[4];
		GlobalParam gp=GlobalParam.gGlobalParam;
		loginarr[0] = gp.mStrUserName;
		loginarr[1] = gp.mStrPwd;
		loginarr[2] = CommUtil.GetMachineInfo();
		loginarr[3] = gp.getSoftID();
		String strup = NativeUtill.encryLogin(loginarr);
		
		// Milliseconds are truncated to whole seconds, e.g. 12345678 ms gives t=12345, and c
		// carries CommUtil.chkString of that same text.
		long ltmp = System.currentTimeMillis() / 1000;
		String strtime = String.valueOf(ltmp);
		
		String strc = CommUtil.chkString(strtime);
	
		
		
		
		HttpAsynTrans hatlogin = new HttpAsynTrans();
		// With a callback the result is handed to rp; without one, ibackproc is set to 404
		// instead.
		if(rp != null){
			hatlogin.rp = rp;
		}else{
			hatlogin.ibackproc = 404;
		}
		// The user name is passed through Uri.encode before it is appended as nm.
		hatlogin.execute(gp.getString(R.string.urlhost) + gp.getString(R.string.urlapiuserlogin) + "&c=" + strc +
				"&t=" + strtime + "&up=" + strup + "&nm=" + Uri.encode(gp.mStrUserName));
	}
	
	/*
	 * 获取网络上未发布作品
	*/
	public static void GetNopubworks(Context ctx, RemoteProc rp,int pid){
		// A positive pid is appended as "&pid=N" right after the user id, e.g. pid 7 adds
		// "&pid=7"; zero or a negative pid adds nothing and sets isClearUpDate instead.
		if(ctx != null){
			HttpAsynTrans hatnoput = new HttpAsynTrans();
			hatnoput.ibackproc = 400;
			hatnoput.rp = rp;
			String string="";
			if(pid>0){
				string="&pid="+pid;
			}else{
				hatnoput.isClearUpDate= true;
			}
			hatnoput.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapinotpubpic) +
					GlobalParam.gGlobalParam.mLUserid+string);
		}
	}
	//重载，不带回调
	public static void GetNopubworks(Context ctx){
		// Matches the pid-less case above but without a callback: isClearUpDate is always set and
		// rp is left unset.
		if(ctx != null){
			HttpAsynTrans hatnoput = new HttpAsynTrans();
			hatnoput.ibackproc = 400;
			hatnoput.isClearUpDate=true;
			hatnoput.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapinotpubpic) +
					GlobalParam.gGlobalParam.mLUserid);
		}
	}
	
	/*
	 * 获取网络上已发布作品信息
	*/
	public static void GetReleasepic(Context ctx, RemoteProc rp){
		if(ctx != null){
			// The largest picid in the local ReleasePic table is sent unchanged as pid, with no
			// replacement for zero as the account and message fetchers below make.
			long lid = HDbManager.gettableMaxdata("ReleasePic","picid");
			
			HttpAsynTrans hatrelease = new HttpAsynTrans();
			hatrelease.ibackproc = 402;
			hatrelease.rp = rp;
			hatrelease.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapireleasepic) + 
					GlobalParam.gGlobalParam.mLUserid+ "?pid="+lid);
		}
	}
	//重载，不带回调
	public static void GetReleasepic(Context ctx){
		// Sends the same URL as the method above with ibackproc 402 and no rp.
		if(ctx != null){
			long lid = HDbManager.gettableMaxdata("ReleasePic","picid");
			
			HttpAsynTrans hatrelease = new HttpAsynTrans();
			hatrelease.ibackproc = 402;
			hatrelease.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapireleasepic) + 
					GlobalParam.gGlobalParam.mLUserid+"?pid="+lid);
		}
	}
	
	/*
	 * 获取用户信息
	*/
	public static void GetUserInfo(Context ctx, RemoteProc rp){
		if(ctx != null){
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.ibackproc = 403;
			hat.rp = rp;
			// MkChkString supplies the chk query value after the user id.
			hat.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapiuserinfo) + 
					GlobalParam.gGlobalParam.mLUserid+"?"+MkChkString());
		}
	}
	
	/*
	 * 在线检查最新版本 
	 */
	public static void getVersionInfor(Context ctx, RemoteProc rp){
		
		if(ctx != null){
			HttpAsynTrans hatver = new HttpAsynTrans();
			hatver.rp = rp;
			// The installed version name from CommUtil.getAppVersionName becomes part of the path;
			// unlike most fetchers, no ibackproc is set here.
			String strver = CommUtil.getAppVersionName(ctx);
			hatver.execute(ctx.getString(R.string.urlhost)
					+ ctx.getString(R.string.urlapiver)+strver+"?"+MkChkString());
			}
	}
	/*
	 * 获取手机验证码
	*/
	public static void getPhomeCode(Context ctx,String data,RemoteProc rp){
		if(ctx != null){
			HttpAsynTrans hat = new HttpAsynTrans();
			// The caller's data is POSTed as the body to the strhost resource rather than urlhost,
			// and the body is logged.
			hat.httptype = "POST";
			hat.rp = rp;
			hat.trandata = data;
			Log.i("WEBDATA", "URL" + data);
			hat.execute(ctx.getString(R.string.strhost) + ctx.getString(R.string.urlphonecode));
		}
	}
	
	/*
	 * 修改手机号码
	 * */
	public static void getPhomeNumModify(Context ctx, String data,
			RemoteProc rp) {
		if (ctx != null) {
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.httptype = "POST";
			hat.rp = rp;
			hat.trandata = data;
			// The whole URL comes from the url_modify_psd resource, with no host prefix or user id
			// added.
			hat.execute(ctx.getString(R.string.url_modify_psd));
		}
	}
	
	/*
	 * 获取用户极币余额信息
	*/
	public static void GetBalance(Context ctx, RemoteProc rp){
		if(ctx != null){
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.ibackproc = 405;
			hat.rp = rp;
			hat.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapibalance) + 
					GlobalParam.gGlobalParam.mLUserid+"?"+MkChkString());
		}
	}
	
	/*
	 * 获取用户账户信息
	*/
	public static void GetAcctrecord(Context ctx, RemoteProc rp){
		if(ctx != null){
			// The largest _id in the local AInOut table is sent as aid, and a result of 0 is
			// raised to 1, e.g. 0 gives "?aid=1&chk=..." while 35 stays 35.
			long inoutid = HDbManager.gettableMaxdata("AInOut", "_id");
			if(inoutid == 0){
				inoutid = 1;
			}
			
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.ibackproc = 406;
			hat.rp = rp;
			hat.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapiacctrecord) + 
					GlobalParam.gGlobalParam.mLUserid + "?aid=" + inoutid + "&" + MkChkString());
		}
	}
	
	/*
	 * 获取用户交易信息
	*/
	public static void GetTraderecord(Context ctx, RemoteProc rp){
    	if(ctx != null){
			// Same max-id pattern as GetAcctrecord, but a zero becomes -1, so tid=-1 is sent.
			long ltradeid = HDbManager.gettableMaxdata("ATrade", "_id");
			if(ltradeid == 0){
				ltradeid = -1;
			}
			
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.ibackproc = 407;
			hat.rp = rp;
			hat.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapitraderecord) + 
					GlobalParam.gGlobalParam.mLUserid + "?tid=" + ltradeid + "&" + MkChkString());
		}
	}
	
    /*
     * 获取用户通知信息记录
    */
	public static void GetRemind(Context ctx, RemoteProc rp){
    	if(ctx != null){
			// Max _id from MsgRemind, with 0 replaced by -1, is sent as rid; this request carries
			// no chk value.
			long lid = HDbManager.gettableMaxdata("MsgRemind", "_id");
			if(lid == 0){
				lid = -1;
			}
			
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.ibackproc = 408;
			hat.rp = rp;
			hat.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapiremind) + 
					GlobalParam.gGlobalParam.mLUserid + "?rid=" + lid);
		}
	}
	
    /*
     * 获取用户收件箱信息
    */
	public static void GetLetterRecv(Context ctx, RemoteProc rp){
    	if(ctx != null){
			// The max id counts only inbox rows, type=1 addressed to the current user, so
			// sent-message ids do not affect msgid.
			long lid = HDbManager.gettableMaxdata("AMessage", "_id", "type=1 and sendto=" + GlobalParam.gGlobalParam.mLUserid);
			if(lid == 0){
				lid = -1;
			}
			
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.ibackproc = 409;
			hat.rp = rp;
			hat.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapiinletterrecv) + 
					GlobalParam.gGlobalParam.mLUserid + "?msgid=" + lid);
		}
	}
	
	/*
	 * 获取用户发件箱信息 
	*/
	public static void GetLetterSend(Context ctx, RemoteProc rp){
    	if(ctx != null){
			// Mirrors GetLetterRecv but counts type=2 rows sent by the current user.
			long lid = HDbManager.gettableMaxdata("AMessage", "_id", "type=2 and sender=" + GlobalParam.gGlobalParam.mLUserid);
			if(lid == 0){
				lid = -1;
			}
			
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.ibackproc = 410;
			hat.rp = rp;
			hat.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapiinlettersend) + 
					GlobalParam.gGlobalParam.mLUserid + "?msgid=" + lid);
		}
	}
	
	/*
	 *  获取收藏夹信息
	*/
	public static void GetFavorite(Context ctx, RemoteProc rp){
    	if(ctx != null){
			HttpAsynTrans hat = new HttpAsynTrans();
			hat.ibackproc = 411;
			hat.rp = rp;
			hat.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapifavorite) + 
					GlobalParam.gGlobalParam.mLUserid);
		}
	}
	/*
	 *更改个人信息
	 */
	public static void getMyInfoChange(Context ctx, String data,RemoteProc rp){
		if(ctx != null){
			HttpAsynTrans hatpost = new HttpAsynTrans();
			// POSTs data to the user-info change path plus user id, with no ibackproc.
			hatpost.httptype = "POST";
			hatpost.trandata = data;
			hatpost.rp = rp;
			hatpost.execute(ctx.getString(R.string.urlhost)
					+ ctx.getString(R.string.urlapigetuserinfochang)
					+ GlobalParam.gGlobalParam.mLUserid);
		}
	}
	
	/**
	 * 获取敏感字信息
	 * @param context
	 * @param rp
	 */
	public static void getSensitiveWords(Context context, RemoteProc rp) {
		if (context != null) {
			HttpAsynTrans httpAsynTrans = new HttpAsynTrans();
			// The full URL comes from the url_get_sensitive_words resource, with no host prefix or
			// user id.
			httpAsynTrans.httptype = "GET";
			httpAsynTrans.rp = rp;
			httpAsynTrans.execute(context
					.getString(R.string.url_get_sensitive_words));
		}
	}

	/*
	 * post 删除某条作品信息 传入json字符串 格式{"fnumber": "..."}
	 */
	public static void PostDelWork(Context ctx, String fnumber, RemoteProc rp) {
		if (ctx != null) {
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.ibackproc = 412;
			hatpost.rp = rp;
			// The body is JSON of the form {"fnumber": value}; if building it throws
			// JSONException, the stack trace is printed and no request is sent.
			JSONObject jo = new JSONObject();
			try {
				jo.put("fnumber", fnumber);
				hatpost.trandata = jo.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			Log.d("postDelWork", String.valueOf(jo));
			hatpost.execute(ctx.getString(R.string.urlhost)
					+ ctx.getString(R.string.urlapidelwork)
					+ GlobalParam.gGlobalParam.mLUserid);
		}
	}

	/*
	 * post 删除某条收藏夹中的信息
	 */
	public static void PostDelFavorite(Context ctx, String fid, RemoteProc rp) {
		if (ctx != null) {
			// The favourite id travels in the fid query value and the body is set to empty text.
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.ibackproc = 416;
			hatpost.trandata = "";
			hatpost.rp = rp;
			hatpost.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapidelfavorite)
							+ GlobalParam.gGlobalParam.mLUserid + "?fid=" + fid);
		}
	}
	
	/*
	 * post 收件箱阅读信息
	 */
	public static void PostLetterRead(Context ctx, String lid){
		if(ctx != null){
			// No callback is attached; the message id is the raw POST body, sent to the same inbox
			// path that GetLetterRecv reads with GET.
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.ibackproc = 413;
			hatpost.trandata = lid;
			hatpost.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapiinletterrecv) + 
					GlobalParam.gGlobalParam.mLUserid);
		}
	}
	
	/*
	 * post 提醒信息阅读信息
	 */
	public static void PostRemindRead(Context ctx, String lid){
		if(ctx != null){
			// Like PostLetterRead, but posted to the remind path that GetRemind reads.
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.ibackproc = 414;
			hatpost.trandata = lid;
			hatpost.execute(ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlapiremind) + 
					GlobalParam.gGlobalParam.mLUserid);
		}
	}
	
	/**
	 * post 一句话点评
	 * @param ctx
	 * @param id 作品pid
	 * @param lid
	 * @param rp
	 */
	public static void postComment(Context ctx, int id,String lid, RemoteProc rp) {
		if (ctx != null) {
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			// ibackproc 417 is shared by postComment, postPushComment, postSmsCode and
			// postSmsBody.
			hatpost.ibackproc = 417;
			hatpost.rp = rp;
			// url_comment is a format string filled in order with the id as text and lid, e.g. id
			// 12 and lid "a" fill its first and second slots with "12" and "a"; no body is set.
			String url=ctx.getString(R.string.url_comment);
			url=String.format(url,id+"",lid);
			Log.i("WEB DATA", "url " +url);
			hatpost.execute(url);
		}
	}
	/**
	 * post 推送一句话到服务器
	 * @param ctx
	 * @param data
	 * @param rp
	 */
	public static void postPushComment(Context ctx, String data,RemoteProc rp) {
		if (ctx != null) {
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.ibackproc = 417;
			hatpost.trandata = data;
			hatpost.rp = rp;
			// The full URL comes from the url_push_comment resource, and data is the body.
			String url=ctx.getString(R.string.url_push_comment);
			Log.i("WEB DATA", "url " +url);
			hatpost.execute(url);
		}
	}
	/**
	 * post 获取短信验证码
	 * @param ctx
	 * @param data
	 * @param rp
	 */
	public static void postSmsCode(Context ctx,  String data,RemoteProc rp) {
		if (ctx != null) {
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.ibackproc = 417;
			hatpost.trandata = data;
			hatpost.rp = rp;
			// Both the URL and the data body are logged before posting.
			String url=ctx.getString(R.string.url_sms_code);
			Log.i("WEB DATA", " url " +url+"   data   "+data);
			hatpost.execute(url);
		}
	}
	
	/**
	 * post 短信内容到指定地址
	 * @param url
	 * @param data
	 * @param rp
	 */
	public static void postSmsBody(String url,  String data,RemoteProc rp) {
			// No Context is taken, so there is no null check, and the caller gives the full URL.
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.ibackproc = 417;
			hatpost.trandata = data;
			hatpost.rp = rp;
			Log.i("WEB DATA", "url " +url+"data"+data);
			hatpost.execute(url);
		
	}
	/*
	 * post 添加某条收藏夹中的信息 （发布之前的pid）
	 */
	public static void PostFavorite(Context ctx, String pid, RemoteProc rp) {
		if (ctx != null) {
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.rp = rp;
			hatpost.ibackproc = 415;
			// The pid text itself is the POST body, sent to the same favourites path that
			// GetFavorite reads with GET.
			hatpost.trandata = pid;
			hatpost.execute(ctx.getString(R.string.urlhost)
					+ ctx.getString(R.string.urlapifavorite)
					+ GlobalParam.gGlobalParam.mLUserid);
		}

	}
	
	/*
	 * post 上传头像文件到服务器
	 */
	public static void postHeadImage(Context ctx, String body,
			String imagePath, RemoteProc rp) {
		if (ctx != null) {
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.rp = rp;
			String url = ctx.getString(R.string.urlhost)
					+ ctx.getString(R.string.urlapigetuserheadimage)
					+ GlobalParam.gGlobalParam.mLUserid;
			hatpost.trandata = body;
			// The second execute argument is the local image path, passed alongside the body text.
			hatpost.execute(url, imagePath);
		}
	}	
	
	/*
	 * post 身份证图片提交个性化审核提交
	 */
	public static void postIdentifyImage(Context ctx, String body,String imagePath, RemoteProc rp,int face,byte[] codeByte) {
		if (ctx != null) {
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.rp = rp;
			// url_upload_file_image is followed directly by "userId=", the MD5 of codeByte from
			// CommUtil.byteToMD5 as code, and the face number.
			String url = ctx.getString(R.string.url_upload_file_image)+"userId="
					+ GlobalParam.gGlobalParam.mLUserid+"&code="+CommUtil.byteToMD5(codeByte)
							+"&face="+face;
			hatpost.trandata = body;
			hatpost.execute(url, imagePath);
		}
	}	
	/**
	 * 提交提现的信息   post
	 */
	public static void postCashWithdrawInfo(Context ctx,String data, RemoteProc rp){
		if(ctx != null){
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "POST";
			hatpost.rp = rp;
			hatpost.trandata = data;
			// Posted to strhost, like getPhomeCode, not to urlhost.
			hatpost.execute(ctx.getString(R.string.strhost) + ctx.getString(R.string.urlapipostcashwithdraw));
		}
	}
	
	/**
	 * 获取一个帐号银行帐号信息
	 */
	public static void postAccountBankInfor(Context ctx, RemoteProc rp){
		if(ctx != null) {
			HttpAsynTrans hatpost = new HttpAsynTrans();
			// This is a GET; url_bank_info is a format string whose first slot gets the user id as
			// text.
			hatpost.httptype = "GET";
			hatpost.rp = rp;
			String url = String.format(ctx.getString(R.string.url_bank_info), GlobalParam.gGlobalParam.getmLUserid() + "");
			hatpost.execute(url);
		}
	}
	
	/*
	 * 签到链接
	 * 
	 */
	public static void postSignStatus(Context ctx, RemoteProc rp, String url) {
		// There is no Context and no null check; the caller's URL is POSTed with no body set.
		HttpAsynTrans hatpost = new HttpAsynTrans();
		hatpost.httptype = "POST";
		hatpost.rp = rp;
		hatpost.execute(url);
	}
	
	public static String MkChkString(){
		// If makeChkStr returns "x1" and the user id is 42, the result is "chk=x1.42"; callers
		// place it after "?" or "&".
		String getckstr = "chk=" + GlobalParam.gGlobalParam.makeChkStr()+
				"."+GlobalParam.gGlobalParam.mLUserid;
		return getckstr;
	}
	
	// 关键词请求
	public static void getKeyWordInfo(Context ctx, RemoteProc rp, String keyword) {
		if (ctx != null) {
			// The keyword is converted by GeneralUtil.toUtf8String and appended to the end of
			// url_request_word, and the final URL is logged.
			String strUTF8 = GeneralUtil
					.toUtf8String(keyword);
			HttpAsynTrans hatpost = new HttpAsynTrans();
			hatpost.httptype = "GET";
			hatpost.rp = rp;
			String url = ctx.getString(R.string.url_request_word)
					+ strUTF8;
			Log.d("url_data", url);
			hatpost.execute(url);
		}
	}
}
