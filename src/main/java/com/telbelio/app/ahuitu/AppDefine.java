/*
 * Holds only public static final constants that other classes share as agreed values:
 * network-state flags, table and file-state numbers, request result codes, keys for passed data,
 * event and page names, message codes and intent keys. There are no methods and no state, so no
 * call order applies. Every int, char and String field here is a compile-time constant, which Java
 * copies into each class that uses it when that class is compiled. A changed value therefore
 * reaches a caller only after the caller is recompiled. Several numeric groups reuse the same
 * numbers, so a value means something only within the group that its sender and receiver agree on.
 */
package com.telbelio.app.ahuitu;

public class AppDefine {
	/**
	 * INVALID_ID is 0 and INVALID is -1, so a check against one does not catch the other; writers
	 * and readers of a value must test for the same sentinel.
	 */
	public static final int	INVALID_ID					= 0;
	public static final int	INVALID						= -1;

	/** 网络判断相关 */
	public static final int	NONETWORK	= 0;
	/**
	 * WIFI and CONNECT_WIFI are both 1, and NONETWORK and CONNECT_NO are both 0, so values from
	 * the two sets compare equal; CONNECT_MOBILE (2) has no counterpart in the first set.
	 */
	public static final int	WIFI		= 1;
	public static final int	CONNECT_NO	= 0;
	public static final int	CONNECT_WIFI	= 1;
	public static final int	CONNECT_MOBILE		= 2;

	/**
	 * TIME_UPDATA is 100, the same number as MSG_ERRTYPE and INTENT_PIC_UPLOAD_RESULT_CODE below,
	 * so these belong to separate channels and must not be mixed in one comparison.
	 */
	public static final int	TIME_UPDATA	= 100;
	/**
	 * The table numbers repeat: WORKSREVIEW and FILEUPLAD are both 1, and FWDATA, WORKSRELEASE and
	 * FILEWAITDEAL are all 2. Java rejects two case labels with the same value in one switch, so
	 * each switch can draw on only one of the constants that share a number.
	 */
	public static final int	WORKSDEAL   = 0;// 作品处理表
	public static final int	WORKSREVIEW = 1;// 作品待核表
	public static final int	FWDATA      = 2;// 服务表待处理表
	public static final int	WORKSRELEASE= 2;// 作品待发布表
	/**
	 * FILEUPLAD through FILERELEASE run from 1 to 5 without gaps, so a file state read back as a
	 * number can be range-checked against FILEUPLAD and FILERELEASE.
	 */
	public static final int	FILEUPLAD   = 1;
	public static final int	FILEWAITDEAL= 2;
	public static final int	FILERECTIFY = 3;//文件待返工表
	public static final int FILEREVIEW  = 4; //文件待核表 
	public static final int FILERELEASE = 5; //文件待发布表 

	/** 交易记录2中状态 */
	public static final int	TRADERECORDSELLER = 0;
	/**
	 * Seller is 0 and buyer is 1, so the two trade-record views map directly onto a zero-based
	 * two-way index.
	 */
	public static final int	TRADERECORDBUYER  = 1;

	/** 网页访问相关 */
	public static final String	CHARSET_NAME_UTF_8	= "utf-8";
	/**
	 * REQ_SUCCESS and ERR_H_NOERR are both 0, so a numeric result of 0 means success under either
	 * name.
	 */
	public static final int   REQ_SUCCESS = 0;
	public static final int   ERR_H_NOERR = 0;
	/**
	 * Unlike the int codes above, the two HTTP error codes are Strings, so they must be compared
	 * with equals; == on Strings compares references, not contents.
	 */
	public static final String   ERR_HTTP_STR_URLFORMST = "-999";
	public static final String	ERR_HTTP_STR_IOCONNECT	= "-998";
	/**
	 * This is a char, not a String, so comparing it with a one-character String such as
	 * TYPE_CARD_PASSED needs charAt(0) or String.valueOf first, because a char never equals a
	 * String.
	 */
	public static final char	CHAR_ONE	= '1';

	/** 传递的数据名字 */
	public static final String	HDB_TYPE		= "type";
	/**
	 * The HDB_ names are keys for values passed between components, and the key string is the only
	 * link between writer and reader, so both sides must use the same constant.
	 */
	public static final String	HDB_USERTAG		= "usertag";
	public static final String	HDB_EMAIL		= "email";
	public static final String	HDB_MOBILE		= "mobile";
	public static final String	HDB_JOB			= "job";
	public static final String	HDB_SEX			= "sex";
	public static final String	HDB_MONEY		= "money";
	/**
	 * HDB_MONEY, HDB_MONEYI and HDB_MONEYF are three distinct keys, so each value must be read
	 * back under the name it was written with.
	 */
	public static final String	HDB_MONEYI		= "moneyi";
	public static final String	HDB_MONEYF	    = "moneyf";

	public static final String	PHONE_RETURN_CODE	= "code_data";

	/** 统计所需推送名字 */
	public static final String	NEW_URL	        = "www.baidu.com";
	/**
	 * MSG_VERSION is 416, the same value as MSG_BACK_DELFavorite, and MSG_PUSH_COMMENT_READ is
	 * 417, the same value as MSG_COMMENT_READ, so one handler that receives both kinds cannot tell
	 * them apart by number.
	 */
	public static final int MSG_VERSION         = 416;
	public static final int MSG_PUSH_COMMENT_READ         = 417;//评论
	
	
	/** 统计所需事件名字 */
	public static final String	EVENT_LOGOUT	= "logout_click";        	//退出登录
	/**
	 * Each event name is the literal string that identifies an action, so changing a value changes
	 * the identifier for every user of the constant.
	 */
	public static final String	EVENT_CODE	= "input_code";						//输入验证码
	public static final String	EVENT_RESEND	= "resend";					//重新发送验证码
	public static final String  EVENT_USERINFO  = "goto_userinfo";			//个人资料
	public static final String  EVENT_GOTO_WEBDETAIL = "goto_webdetail";	//跳转到相关网页
	public static final String  EVENT_GOTO_WEBDETAIL_PRO = "goto_xieyi";	//跳转到相关网页2
	public static final String  EVENT_PICEDIT2_CLICK = "pic_edit2";			//图片编辑2
	public static final String  EVENT_GOTO_LOGIN = "goto_login";			//跳转到登录界面
	public static final String  EVENT_PICSORT_CLICK = "picsort_click";		//进入大图分类界面
	public static final String  EVENT_GOTO_REPLYLETTER= "goto_reply_letter";//进入回复消息界面
	
	//布局名
	public static final String	PAGE_NAME	                = "account_page";
	/**
	 * Page and widget names are lower-case with underscores, and the string itself is the
	 * identifier; several are marked as fixed, and any value already in use elsewhere has the same
	 * constraint.
	 */
	public static final String	PIC_LIST_FRAGMENT	        = "pic_list_fragment";
	public static final String  WORKS_FRAGMENT              = "works_fragment";//不能修改
	public static final String	UPLOAD_FRAGMENT	            = "upload_fragment";//不能修改
	public static final String	MSG_LETTER_FRAGMENT	        = "msg_letter_fragment";
	public static final String	NEW_FRAGMENT	            = "news_fragment";
	public static final String	ACCOUNT_FRAGMENT_NAME	    = "account_fragment";//不能修改
	public static final String	INDEX_FRAGMENT_NAME	        = "index_fragment";//不能修改
	public static final String	MSG_REMIND_FRAGMENT	        = "msg_remind_fragment";
	public static final String	MSG_REMIND_FRAGMENT_CLICK	        = "msg_remind_fragment_click";
	public static final String	MSG_LETTER_FRAGMENT_TAB	    = "msg_letter_fragment_tab";
	
	public static final String 	MAIN_ACTIVITY_NAME          = "main_activity_activity";
	public static final String	PAGE_PIC_SORT_ACTIVITY	    = "pic_sort_activity";
	public static final String	PAGE_SETTING_ACTIVITY		= "setting_activity";//不能修改
	public static final String  PAGE_WEBDETAIL_ACTIVITY     = "web_detail_activity";
	public static final String	PAGE_USERINFO_ACTIVITY		= "userinfo_activity";//不能修改
	public static final String	PAGE_PIC_COPR_ACTIVITY	    = "pic_copr_activity";
	public static final String	PAGE_PIC_ENLARGE_ACTIVITY	= "pic_enlarge_activity";
	public static final String	PAGE_REGAGCY_ACTIVITY		= "regagcy_activity";
	public static final String	PAGE_REGSUCCESS_ACTIVITY	= "reg_success_activity";
	public static final String	PAGE_REPLY_LETTER_ACTIVITY	= "reply_letter_activity";
	public static final String	PAGE_STATION_LETTER_ACTIVITY= "station_letter";
	public static final String	PAGE_REGPHONENUM_ACTIVITY	= "regphone_activity";
	
	public static final String	ACCOUNT_MONEY_PAGE	= "account_money_page";
	public static final String	PAGE_TRADERECORD_ACTIVITY	= "trade_rcording_activity";
	public static final String	ACCOUNT_MONEY_BTN_BACK	= "account_money_bt_back";
	public static final String	INNER_WEB_NAME	= "inner_back_activity";
	public static final String 	INNER_WEB_BTN_BACK	= "inner_back_btn_back";
	public static final String 	INNER_WEB_BTN_RIGHT	= "inner_back_btn_right";
	public static final String  PAGE_SOSO_ACTIVITY = "soso_activity";
	public static final String	MAIN_ACTIVITY_BTN_BACL	= "main_activity_bt_back";
	public static final String	MAIN_ACTIVITY_UPLOAD= "main_activity_upload";
	public static final String	MAIN_ACTIVITY_NEWS	= "main_activity_news";
	public static final String	MAIN_ACTIVITY_INDEX	= "main_activity_index";
	public static final String	MAIN_ACTIVITY_WORKERS	= "main_activity_workers";
	public static final String	MAIN_ACTIVITY_ACCOUNT	= "main_activity_account";
	public static final String    EVENT_BACK                = "back_click";
	/**
	 * The phone network states run from 1 to 3, while the CONNECT_ flags above start at 0, so the
	 * two sets are not interchangeable even though both describe connectivity.
	 */
	public static final int PHONE_NETWORK_STATES_CONNECTTING = 1;
	public static final int PHONE_NETWORK_STATES_CONNECTED = 2;
	public static final int PHONE_NETWORK_STATES_DISCONNECTED = 3;	
	public static final String	EVENT_TAB_CLICK          = "tab_click";
	public static final String	EVENT_SETTING       	 = "setting_view_click";
	public static final String	PAGE_PIC_EDIT1_ACTIVITY  = "pic_edit1_activity";//图片编辑1
	public static final String	PAGE_PIC_DETAIL_ACTIVITY  = "pic_detail_activity";//图片详情
	public static final String	PAGE_PIC_EDIT2_ACTIVITY  = "pic_edit2_activity";//图片编辑2
	
	public static final String EVENT_REGIST_PHONE        = "regist_phone";
	public static final String EVENT_SORT				 = "sort"; //排序按钮
	public static final String EVENT_HELP				 = "help"; //帮助
	public static final String EVENT_ABOUT				 = "about_view_click"; //关于
	public static final String EVENT_FEEDBACK			 = "feedback_click"; //意见反馈
	
	public static final String	ALBUM_CONTENTS_NAME		       = "album_contents_activity";
	public static final String	ALBUM_CONENTS_BTN_BACK	   = "album_contents_btn_back";
	public static final String	SELETE_PIC_FUNCTION	       = "albun_selection_function";
	public static final String	ACCOUNT_BACK_BUTTON	       = "account_page_back_btn";
	public static final String	AMOUNT_MONEY	           = "money_amount";
	public static final String	ACCOUNT_MONEY_SEGMENT_TITLE= "account_money_segment_title";
	
	public static final String	CERTIFICATE_NAME	                = "certification_activity";
	public static final String	CERTIFICATE_BTN_BACK	                = "certification_btn_back";
	
	public static final String	FACORITE_NAME	                = "favorite_activity";
	public static final String	FACORITE_BTN_BACK	                = "favorite_btn_back";
	
	public static final String	FEED_BACK_NAME	                    = "feed_back_activity";
	public static final String	FEED_BACK_BTN_BACK	                = "feed_back_btn_back";
	public static final String	FEED_BACK_BTN_SUBMIT	            = "feed_back_btn_submit";
	
	public static final String	MSG_REMIND_NAME	                    = "msg_remind_activity";
	public static final String	MSG_REMIND_BTN_BACK	                = "msg_remind_btn_back";
	public static final String	MSG_REMIND_BTN_SUBMIT	            = "msg_remind_btn_submit";
	public static final String	MSG_REMIND_SEGMENT_BTN	            = "msg_remind_segment_btn";
	
	public static final String	APP_SENTTING_NAME	                    = "app_setting_activity";
	public static final String	APP_SENTTING_BTN_BACK	                = "app_setting_btn_back";
	public static final String	APP_SENTTING_CHOOSE	                    = "app_setting_btn_choose";
	
	public static final String	lOGIN_NAME	                            = "login__activity";
	public static final String	lOGIN_BTN_REGISTER	                    = "login__btn_register";
	public static final String	lOGIN_BTN_FORGET_PASSWORD	            = "login__btn_forget_passwords";
	public static final String	lOGIN_BTN_SUBMIT	                    = "login__btn_submit";
	
	/**
	 * The login result flags run from 0 to 4 without gaps, so a received flag can be range-checked
	 * against FLAG_LOGIN_USER_SUC and FLAG_LOGIN_USER_UNKNOW.
	 */
	public static final int FLAG_LOGIN_USER_SUC = 0; //自动登录
	public static final int FLAG_LOGIN_USER_RELOGIN = 1; //登录过期 重新登录
	public static final int FLAG_LOGIN_USER_EXP = 2;   
	public static final int FLAG_LOGIN_USER_ILL = 3;
	public static final int FLAG_LOGIN_USER_UNKNOW = 4; //自动登录时 登录失败
	
	public static final String	EVENT_REPLY_LETTER_CLICK                  = "reply_letter_click";
	
	public static final String	EVENT_SUBMIT                           = "submit";
	public static final String	ACTIVITY_INTENT_LOGIN_STRING	   = "key_string";
	
	/**
	 * This is another -1 sentinel, equal to INVALID, so the two compare equal even though they are
	 * declared separately.
	 */
	public static final int INVALID_MERTICS = -1;
	
	/**
	 * The error codes 100 to 102 sit below the database range (300 to 320) and the result range
	 * (400 to 417), so a handler can route messages by range; note that MSG_ERRTYPE is 100 and
	 * MSG_ERROBJ is 101, although they are declared in the opposite order.
	 */
	public static final int MSG_ERROBJ = 101; /* 错误信息对象 */
	public static final int MSG_ERRTYPE = 100; /* 错误的类型 */
	/** 错误信息，对象为：服务器字符串 */
	public static final int MSG_ERRSTR = 102;
	
	/**
	 * The upload progress codes 1 to 4 overlap the low values of other groups, such as ID_TYPE_
	 * and UPSERVER_, so they are meaningful only on a channel that carries upload messages.
	 */
	public static final int MSG_FILESENDCOMPLETE = 1; //上传成功
	public static final int MSG_FILESENDSTART = 2;    //开始上传
	public static final int MSG_FILESEND = 3;         //正在上传
	public static final int MSG_FILESENDEXIT = 4;     //上传找不到文件
	
	/**
	 * The result codes 400 to 417 are declared out of numeric order, and each appears once within
	 * this group; before adding one, check the whole list, since 416 and 417 are also used by
	 * MSG_VERSION and MSG_PUSH_COMMENT_READ.
	 */
	public static final int MSG_BACK_RELEASEPIC = 402;
	public static final int MSG_BACK_COPR = 401;
	public static final int MSG_BACK_NOPUBWORKS = 400;
	public static final int MSG_BACK_USERLOGIN = 404;
	public static final int MSG_BACK_USERINFO = 403;
	public static final int MSG_BACK_TRADERECORD = 407;
	public static final int MSG_BACK_BALANCE = 405;
	public static final int MSG_BACK_ACCTRECORD = 406;
	public static final int MSG_BACK_REMIND = 408;
	public static final int MSG_BACK_LETTERRECV = 409;
	public static final int MSG_BACK_LETTERSEND = 410;
	public static final int MSG_BACK_FAVORITE = 411;
	public static final int MSG_BACK_DELWORK = 412;
	public static final int MSG_BACK_LETTERREAD = 413;
	public static final int MSG_BACK_REMINDREAD = 414;
	public static final int MSG_BACK_FAVORITEPOST = 415;
	public static final int MSG_BACK_DELFavorite = 416;
	public static final int MSG_COMMENT_READ = 417;
	
	/**
	 * The database codes run from 300 to 320 in declaration order without gaps, so the next free
	 * number in this range is 321.
	 */
	public static final int MSG_DB_UPFILE = 300; //写上传信息到数据库
	public static final int MSG_DB_CLEAR = 301; //清除数据库数据
	public static final int MSG_DB_NOPUB = 302; //未发布作品
	public static final int MSG_DB_COPR = 303;  //版权
	public static final int MSG_DB_EDITFILE = 304; //改变数据库文件被修文件路径和修改时间
	public static final int MSG_DB_RELEASEPIC = 305; //发布作品
	public static final int MSG_DB_USERINFO = 306; //写入用户信息到数据库
	public static final int MSG_DB_USERLOGIN = 307; //用户登录 
	public static final int MSG_DB_BALANCE = 308;
	public static final int MSG_DB_ACCTRECORD = 309;   //账户流水
	public static final int MSG_DB_TRADERECORD = 310;
	public static final int MSG_DB_REMIND = 311;
	public static final int MSG_DB_LETTERRECV = 312;
	public static final int MSG_DB_LETTERSEND = 313;
	public static final int MSG_DB_FAVORITE = 314;
	public static final int MSG_DB_SINGLEUSERINFO = 315;
	public static final int MSG_DB_SINGLELETTERREAD = 316;
	public static final int MSG_DB_SINGLEREMINDREAD = 317;
	public static final int MSG_DB_SINGLEFAVORITE = 318;
	public static final int MSG_DB_LETTERALLREAD = 319;
	public static final int MSG_DB_REMINDALLREAD = 320;
	
	/**
	 * The id types 1 to 3 reuse numbers from other groups and are meaningful only where an id type
	 * is expected.
	 */
	public static final int ID_TYPE_UPSERVERINFO = 1;
	public static final int ID_TYPE_FIRSTUP = 2;
	public static final int ID_TYPE_USERINFO = 3;
	
	/**
	 * The upload-service states start at 1, so a value of 0 matches none of them.
	 */
	public static final int UPSERVER_RUN = 1; //上行服务正常
	public static final int UPSERVER_STOP = 2; //上行服务异常
	public static final int UPSERVER_STOPPING = 3;//上行服务停止中
	
	/**
	 * The intent keys are short generic strings such as "id" and "name", so the sender and
	 * receiver must both use these constants for the keys to match exactly.
	 */
	public static final String INTENT_KEY_USERID = "id";
	public static final String INTENT_KEY_USERNAME = "name";
	public static final String INTENT_KEY_USERID_TIME = "time";
	public static final String INTENT_KEY_JUMPTOCARD = "cardview";
	
	/**
	 * This is a result value of -1, the same number as INVALID and INVALID_MERTICS.
	 */
	public static final int INTENT_DETAIL_RESULT = -1;
	
	public static final String EVENT_REFLASH        = "reflash_data";
	
	/**
	 * The sending and receiving sides of this broadcast must use this exact action string, since
	 * any difference in spelling or case makes it a different action.
	 */
	public static final String INTENT_ACTION_NOTICE = "telbelio.action.APPWIDGET_UPDATE"; //显示短信提醒广播
	/**
	 * The leading underscore is part of the stored key, so a lookup without it addresses a
	 * different entry.
	 */
	public static final String SP_DEVICE_ID = "_sp_device_id";
	
	/**
	 * These two upload result codes are 100 and 102, and no 101 is defined in this group.
	 */
	public static final int INTENT_PIC_UPLOAD_RESULT_CODE = 100; //上传照片
	public static final int INTENT_PIC_UPLOAD_GET_PIC_NULL = 102; //upload界面读取刚提交的图片失败，服设置结果为取消
	
	public static final String FIRST_CACHE_PATH = "firstpage";  //福利界面 缓存图片名称
	
	/**
	 * The two request codes differ (0 and 1), which lets a result handler tell which screen is
	 * returning.
	 */
	public static final int UPLOAD_IMAGE_CODE = 0; //UploadImageActivity请求码
	public static final int UPLOAD_PHOTOTAKER_CODE = 1; //照片浏览界面请求码
	
	//Activity启动常量
	public static final int NO_ACTIVITY_INTENT = 0;
	/**
	 * The activity start modes run from 0 to 2, with NO_ACTIVITY_INTENT as the zero value.
	 */
	public static final int ACTIVITY_INTENT_PRIVATE = 1;
	public static final int ACTIVITY_INTENT_PUBLIC = 2;
	
	//Type 状态常量
	public static final String TYPE_CARD_PASSED = "1";
	/**
	 * The card types are String codes, so they must be compared with equals; only "1" and "3" are
	 * defined here.
	 */
	public static final String TYPE_CARD_PASSING = "3";
	
}
