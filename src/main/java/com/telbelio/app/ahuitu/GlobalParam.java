/*
 * Application subclass that holds the app's shared state. onCreate publishes the instance through
 * the static gGlobalParam and appContext, creates the handlers and the database helper, and
 * restores the pending upload queue from a JSON cache file. The queue mLUpFileList is the central
 * shared state: screens add, remove and prune entries, saveData writes the unfinished ones back to
 * the same file, and readList loads them again on the next start. Login flag, credentials, user id
 * and two identifiers live in the GSHARE_CONFIG preferences. makeChkStr combines hashes of the
 * identifiers into the check string that getUserAgent, getToken and getLoginInfo return.
 */
package com.telbelio.app.ahuitu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.db.HDbHelper;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.handler.UploadHandler;
import com.telbelio.app.ahuitu.manager.ActivityManager;
import com.telbelio.app.ahuitu.ui.flagment.PiclistFragment;
import com.telbelio.app.ahuitu.ui.flagment.UploadFragment;
import com.telbelio.app.ahuitu.util.CommHandlerthread;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.config.FileConfig;

import im.fir.sdk.FIR;

import java.io.File;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android creates one Application object per process, and onCreate stores that single object in
 * gGlobalParam for the static accessors below.
 */
public class GlobalParam extends Application {
    private static final String SP_CARD_STATUS = "card_status";
    private static final String TAG = "GlobalParam";
    public static final String EXIT_WITHOUT_DATA = "exit_without_data";
    public static final String EXIT_WITH_DATA = "exit_with_data";

    /**
     * Assigned in onCreate and never reset. Before onCreate, getInstance returns null and
     * getUserAgent throws NullPointerException.
     */
    public static GlobalParam gGlobalParam = null;
    //共享文件保存
    public static final String GSHARE_CONFIG = "comhuituappmcfg";
    /**
     * Appended to getCacheDir() to name the single file that readList, saveData and delData share
     * for the persisted upload queue.
     */
    private static final String GSHARE_LIST_PATH = "/mediaList";
    public static final String PREFIX = "--";
    public static final String LINE_END = "\r\n";
    public static final String BOUNDARY = "*****";
    /**
     * Appended to the cache directory in onCreate to form mSensitiveWordsPath, the first place
     * isSensitiveKeyword looks.
     */
    public static final String CLASS_SENSITIVE_WORDS_PATH = "/sensitive_keyword";
    /**
     * 敏感词文件
     */
    public String mSensitiveWordsPath = null;

    //处理程序
    public UploadHandler mUphandler;
    //添加是否删除文件项
    public boolean mRemove = false;

    public Handler mCommhandler;
    public CommHandlerthread mCommhandlerthread;

    public HDbHelper mHDBHelper;
    public String mStrMobile;//手机号
    public String mStrIp;
    public String mStrUserName;//用户名
    public String mStrPwd;
    public long mLUserid;
    public boolean isBAutoLogin = false;
    public String mStruuid;

    //状态量
    public volatile int mIUploadState = 2;
    //依赖指针
    public UploadFragment mUploadfragment = null;
    public PiclistFragment mEditpicfragment = null;
    public int inewletters;
    public int inewmsg;

    //处理图片操作
    public PicWork mProcpic;
    private Activity mCuractivity = null;
    public int iprocimg;
    //主要界面
    public Activity mMainActivity = null;
    /**
     * Holds the last value fetched by getStatus and is refreshed on every call, so it can be stale
     * between calls.
     */
    private String mStatus;

    public String getStatus(){
        mStatus = HDbManager.getUserinfo("status");
        return mStatus;
    }
    /**
     * Like getStatus, each of these getters queries HDbManager.getUserinfo with a fixed key on
     * every call and keeps no copy.
     */
    public String getCardStatus(){
        String strStatus = HDbManager.getUserinfo("CardPicStatus");
        return strStatus;
    }
    public String getInfoType(){
        String strType = HDbManager.getUserinfo("type");
        return strType;
    }

    public String getWithdrawCash(){
        String strMoney = HDbManager.getUserinfo("moneyi");
        return  strMoney;
    }
    //4G网络是否能够上传
    public boolean isUp2g3g4g = true;
    //需要列表
    public volatile Vector<MediaInfo> mLUpFileList = new Vector<MediaInfo>();
    /**
     * Declared volatile like the queue, so a value written on one thread is seen by reads on other
     * threads without locking.
     */
    public volatile int mIUpPosition = 0;//当前上传的列表

    /** 置位时中止当前文件的上传 */
    public volatile boolean isUploadStopped = false;
    public boolean isFlagE = false;
    /** 当前文件已发送的块数 */
    public int sCounter;
    /** 头像、背景图的缓存签名 */
    public static int randomCodeA;
    public static int randomCodeB;
    /**
     * Holds the application context rather than an Activity, so keeping it in a static field does
     * not hold on to any screen.
     */
    public static Context appContext;

    public static GlobalParam getInstance() {
        return gGlobalParam;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** 请求校验串: 与 G1 请求的 chk 参数同值 */
    public static String getUserAgent() {
        // Example: with mLUserid 42 the result is the makeChkStr value followed by ".42". While
        // mStruuid is still null, it is the fixed zero string followed by ".42".
        return gGlobalParam.makeChkStr() + "." + gGlobalParam.mLUserid;
    }

    /**
     * getToken and getLoginInfo return exactly the getUserAgent string, and sendJPushRegistration
     * sends it through getLoginInfo.
     */
    public static String getToken() {
        return getUserAgent();
    }

    public static String getLoginInfo() {
        return getUserAgent();
    }

    public Vector<MediaInfo> getMediaList() {
        return mLUpFileList;
    }

    public int getMediaCount() {
        return mLUpFileList.size();
    }

    public void addMedia(MediaInfo info) {
        mLUpFileList.add(info);
    }

    /**
     * Removes by position and shifts later entries down by one. An index outside 0..size-1 makes
     * Vector throw ArrayIndexOutOfBoundsException.
     */
    public void removeMedia(int index) {
        mLUpFileList.remove(index);
    }

    /** 屏幕宽高(像素) */
    public int[] getScreenSize(Activity activity) {
        // Example: a 1080 x 1920 display yields {1080, 1920}, with the width at index 0 and the
        // height at index 1.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    //将需要清一下定义
    public void clear() {
        // Empties the queue in memory only. The cache file keeps its content until saveData
        // rewrites it or delData deletes it.
        if (mLUpFileList != null) {
            mLUpFileList.clear();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that the static accessors, and the methods below that
        // go through gGlobalParam, find this instance.
        gGlobalParam = this;
        appContext = getApplicationContext();
        mSensitiveWordsPath = getCacheDir() + CLASS_SENSITIVE_WORDS_PATH;
        mUphandler = new UploadHandler();

        mCommhandler = new Handler();

        mHDBHelper = new HDbHelper(getApplicationContext());

        mCommhandlerthread = new CommHandlerthread();

        // getFirststart stays true until saveFirststart stores YES, so the directory below is
        // created once per install, or again after app data is cleared.
        if (getFirststart()) {
            saveFirststart();
            //设置图片为保存的路径
            FileUtil.createPath(getFilesDir() + "/" + getString(R.string.wwwpath));
        }

        //处理上传列表
        readList();

        FIR.init(getApplicationContext());
    }

    /**
     * Rebuilds the queue from the JSON array that saveData wrote. A missing file gives a null
     * result and leaves the list unchanged. A malformed entry stops the loop, but the entries
     * already added are kept.
     */
    private void readList() {
        File giff = new File(getCacheDir() + GSHARE_LIST_PATH);//记录上传列表
        String result = GeneralUtil.readStringCache(giff);
        // mLUpFileList is set at its declaration, so this only matters if some code has set it to
        // null.
        if (mLUpFileList == null) {
            mLUpFileList = new Vector<MediaInfo>();
        }
        if(result!=null){
            try {
                JSONArray jsonarr = new JSONArray(result);
                if (jsonarr != null) {
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject tobject = jsonarr.getJSONObject(i);
                        MediaInfo tmp = new MediaInfo();
                        // The opt getters return 0 or an empty string for absent keys, so a
                        // partial entry still yields a MediaInfo instead of throwing.
                        tmp.m_iUpstate = tobject.optInt("status");//上传状态
                        tmp.m_uri = Uri.parse(tobject.optString("url"));//Uri
                        tmp.m_lmediaid = tobject.optInt("id");
                        tmp.m_lsize = tobject.optInt("size");
                        tmp.m_lwidth = tobject.optInt("width");
                        tmp.m_lheight = tobject.optInt("height");
                        tmp.m_fullFilename = tobject.optString("fullname");
                        tmp.m_shortFilename = tobject.optString("shortname");
                        tmp.m_Filename = tobject.optString("name");
                        // This is true only while the list is still empty, so the first restored
                        // entry is forced to state 1 whatever was saved. Example: saved states [2,
                        // 2] come back as [1, 2].
                        if (mLUpFileList.size() == 0) {
                            tmp.m_iUpstate = 1;
                        }

                        mLUpFileList.add(tmp);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //版本号
    public String getVer() {
        return CommUtil.getAppVersionName(this);
    }

    /**
     * 获取存储的IP
     */
    public String getM_strIp() {
        return mStrIp;
    }

    /**
     * 设置IP
     */
    public void setM_strIp(String m_strIp) {
        this.mStrIp = m_strIp;
    }

    /*当前Activity*/
    public Activity getmCuractivity() {
        return mCuractivity;
    }

    public void setmCuractivity(Activity mCuractivity) {
        this.mCuractivity = mCuractivity;
    }

    /*
     * 保存用户名和密码
     *
     */
    public void saveUserNamePwd(String name, String password) {
        // Updates the in-memory fields and the preferences together. The password is stored
        // Base64-encoded, and getUserNamePwd reverses that. A null password throws at getBytes.
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //保存到内存中
        mStrUserName = name;
        mStrPwd = password;

        editor.putString("username", name);

        // getBytes here and new String in getUserNamePwd both use the platform default charset, so
        // the round trip returns the same text.
        String tmppwd = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);

        editor.putString("userpwd", tmppwd);

        editor.apply();
    }
    /**
     * Overwrites the same username key as saveUserNamePwd and leaves the stored password as it is.
     */
    public void saveUserNickName(String name){
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        mStrUserName = name;
        editor.putString("username", name);


        editor.apply();
    }
    /**
     * Fills fields instead of returning a value. With no stored password, mStrPwd keeps its
     * previous value, while mStrUserName becomes empty when no name was saved.
     */
    public void getUserNamePwd() {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        mStrUserName = mySharedPreferences.getString("username", "");

        String tmppwd = mySharedPreferences.getString("userpwd", "");
        if (!tmppwd.equals("")) {
            mStrPwd = new String(Base64.decode(tmppwd, Base64.DEFAULT));
        }

    }

    public void saveUID(long uid) {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putLong("UID", uid);
        editor.apply();
    }

    /**
     * Fills mLUserid instead of returning it, and sets it to 0 when no UID was saved.
     */
    public void getUID() {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        mLUserid = mySharedPreferences.getLong("UID", 0);
    }

    public long getmLUserid() {
        return mLUserid;
    }

    /**
     * Logging out (false) also removes local data through removeDB: the queue cache file, the
     * in-memory queue and the HDbManager database. apply updates the in-memory preferences at once
     * and writes them to disk asynchronously.
     */
    public void saveLogin(boolean blogin) {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        if (blogin) {
            editor.putString("uslogin", "YES");
        } else {
            editor.putString("uslogin", "NO");
            // This goes through the static reference, which is this same instance once onCreate
            // has run.
            gGlobalParam.removeDB();
        }
        editor.apply();
    }

    //删除数据
    private void removeDB() {
        delData();
        clear();
        HDbManager.removeDB();
    }

    /**
     * Any value other than the exact string YES, including no stored value, counts as logged out.
     */
    public boolean getLogin() {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        String tmpstr = mySharedPreferences.getString("uslogin", "");
        return tmpstr.equals("YES");
    }

    /*
     * 保存已启动过的标记
     */
    public void saveFirststart() {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("mfirststart", "YES");
        editor.apply();
    }

    /*
     * 第一次启动，返回真
     */
    public boolean getFirststart() {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        String tmpstr = mySharedPreferences.getString("mfirststart", "");
        return !tmpstr.equals("YES");
    }

    /*
    * 获得软件运行的一个UUID的值
     */
    public String getSoftID() {
        // Creates a random UUID on the first call and stores it, so every later call returns the
        // same value until app data is cleared.
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        String suuid = mySharedPreferences.getString("SOFTID", "");
        if (suuid.equals("")) {
            UUID uuid = UUID.randomUUID();
            suuid = uuid.toString();
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("SOFTID", suuid);
            editor.apply();
        }
        return suuid;
    }

    /*
     * 保存UUID
     */
    public void saveUUID(String suuid) {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("TheUUid", suuid);
        editor.apply();
    }

    /*
     * 读取保存的UUID
     */
    public void getUUID() {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        // Defaults to "0" when nothing was saved, so after this call mStruuid is not null and
        // makeChkStr takes its hashing branch.
        mStruuid = mySharedPreferences.getString("TheUUid", "0");
    }

    /*
     * btn 状态
     */
    public void saveBtnStatus() {
        // Writes the status key in the preferences only. getStatus reads through HDbManager
        // instead, not these preferences.
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("status", "yes");
        editor.apply();
    }

    /**
     * With no stored value the default no applies, so this returns false until saveBtnStatus has
     * run.
     */
    public boolean getBtnStatus() {
        SharedPreferences mySharedPreferences = getSharedPreferences(GSHARE_CONFIG, Activity.MODE_PRIVATE);
        String btn = mySharedPreferences.getString("status", "no");
        Log.d("status", btn);
        return btn.equals("yes");
    }


    /*
     * 获得md5加密的字符串
     */
    public String makeChkStr() {
        // Joins CommUtil.md5_16 of the saved UUID with md5_16 of the software ID. getUUID must run
        // first, because until then mStruuid is null and the fixed zero string is returned.
        if (mStruuid != null) {
            String cardid = CommUtil.md5_16(mStruuid);
            String softid = CommUtil.md5_16(getSoftID());
            return cardid + softid;
        }
        return "00000000000000000000000000000000";
    }

    /**
     * Removes every entry in state 3. i steps back after each removal because the next entry has
     * shifted into slot i. Example: states [3, 3, 1] remove index 0 twice and leave [1].
     */
    public void clearFinish() {
        if (mLUpFileList != null) {
            for (int i = 0; i < mLUpFileList.size(); i++) {
                if (mLUpFileList.get(i).m_iUpstate == 3) {
                    mLUpFileList.remove(i);
                    i--;
                }
            }
        }
    }

    /*保存数据到phone*/
    public void saveData() {
        // Writes only entries not in state 3, so finished uploads leave the file even while they
        // stay in memory. The whole file is rewritten each time, and an empty queue writes [].
        JSONArray mjsarr = new JSONArray();
        if (mLUpFileList != null) {
            for (int i = 0; i < mLUpFileList.size(); i++) {
                if (mLUpFileList.get(i).m_iUpstate != 3) {

                    MediaInfo tmp = mLUpFileList.get(i);
                    JSONObject tobj = tmp.packageDriver();

                    mjsarr.put(tobj);

                }
            }
        }
        //写列表
        File giff = new File(getCacheDir() + GSHARE_LIST_PATH);//记录上传列表
        com.telbelio.app.ahuitu.util.log.Log.i("JSON", mjsarr.toString());
        GeneralUtil.writeStringCache(giff, mjsarr.toString());
    }

    /*存在未上传*/
    public boolean isHasUnUpload() {
        if (mLUpFileList != null) {
            for (int i = 0; i < mLUpFileList.size(); i++) {
                if (mLUpFileList.get(i).m_iUpstate != 3) {
                    return true;
                }
            }
        }

        return false;
    }

    /*
    删除数据
     */
    public void delData() {
        // Deletes only the cache file. The in-memory queue is untouched, which is why removeDB
        // also calls clear.
        FileConfig.deleteCacheFileWithName(getCacheDir() + GSHARE_LIST_PATH);
    }

    /**
     * 清理正在上传的列表
     */
    public void clearUpList() {
        // Unlike clearFinish, each finished entry is passed to PiclistFragment.addMedia before it
        // is removed. notifyData runs once after the loop, even when nothing moved.
        if (mLUpFileList != null) {
            for (int i = 0; i < mLUpFileList.size(); i++) {
                if (mLUpFileList.get(i).m_iUpstate == 3) {
                    // 把已经完成的转移到PiclistFragment中进行显示
                    PiclistFragment.addMedia(mLUpFileList.get(i));
                    mLUpFileList.remove(i);
                    i--;
                }
            }
            PiclistFragment.notifyData();
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this shutdown path
        // does not run on real devices.
        super.onTerminate();
        ActivityManager.finishAll();
        System.exit(0);
    }

    /** 中止当前文件的上传 */
    public void stopUploads() {
        // Only raises the flag. Nothing in this class clears it or touches the queue.
        isUploadStopped = true;
    }

    /** 从上传列表中去掉一个还没开始上传的文件 */
    public void cancelUpload(com.telbelio.app.ahuitu.model.bean.MediaInfo info) {
        // Has the same effect as removeMediaInfo, because both delegate to removeQueuedCopy.
        removeQueuedCopy(info);
    }

    /** 按 G2 选图页对象找到上传队列中对应的复制项并去掉 */
    private void removeQueuedCopy(com.telbelio.app.ahuitu.model.bean.MediaInfo info) {
        // Matches on media id plus full filename, and TextUtils.equals treats two nulls as equal.
        // Only the first match is removed, and no match leaves the list unchanged.
        for (int i = 0; i < mLUpFileList.size(); i++) {
            MediaInfo item = mLUpFileList.get(i);
            if (item.m_lmediaid == info.m_lmediaid
                    && android.text.TextUtils.equals(item.m_fullFilename, info.m_fullFilename)) {
                mLUpFileList.remove(i);
                return;
            }
        }
    }

    /** G2 选图页选中的图片：复制成上传队列项加入 mLUpFileList */
    public void addMedia(com.telbelio.app.ahuitu.model.bean.MediaInfo info) {
        // Copies the fields into a new queue entry, so reassigning fields on the picker object
        // later does not change the queued copy. removeQueuedCopy finds the copy again by the same
        // id and full filename.
        MediaInfo item = new MediaInfo();
        item.m_lmediaid = info.m_lmediaid;
        item.m_lsize = info.m_lsize;
        item.m_lwidth = info.m_lwidth;
        item.m_lheight = info.m_lheight;
        item.m_fullFilename = info.m_fullFilename;
        item.m_shortFilename = info.m_shortFilename;
        item.m_Filename = info.m_Filename;
        item.m_degree = info.m_degree;
        item.m_iUpstate = info.m_iUpstate;
        item.m_uploadtype = info.m_uploadtype;
        mLUpFileList.add(item);
    }

    /** 敏感词库（服务器下发的缓存，没有时用 assets 中的）中是否有这个词 */
    public boolean isSensitiveKeyword(String keyword) {
        // Re-reads the cache file on every call, so a new list written to mSensitiveWordsPath
        // applies at once, and the bundled asset is used only when that read gives null. The match
        // is exact and case-sensitive, so "abc" does not match a Word of "ABC". Malformed JSON is
        // logged and counts as no match.
        String json = GeneralUtil.readStringCache(new File(mSensitiveWordsPath));
        if (json == null) {
            json = GeneralUtil.readStringFromAssets(getAssets(), "sensitive_words.json");
        }
        try {
            JSONArray table = new JSONArray(json);
            for (int i = 0; i < table.length(); i++) {
                JSONObject object = table.optJSONObject(i);
                if (object != null && object.optString("Word").equals(keyword)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "sensitive words: " + e.getMessage());
        }
        return false;
    }

    /** 从上传列表中去掉已上传完的文件 */
    public void trimMediaList() {
        // An alias of clearFinish, with no other work.
        clearFinish();
    }

    /** 从上传列表中去掉一个文件 */
    public void removeMediaInfo(com.telbelio.app.ahuitu.model.bean.MediaInfo info) {
        removeQueuedCopy(info);
    }

    /** 实名信息（真实姓名、身份证号、手机号）是否都已填写 */
    public boolean isInfoComplete() {
        // All three fields must be non-blank according to TextUtil.isBlankString. One blank field,
        // such as an empty ID card number, makes the result false.
        com.telbelio.app.ahuitu.model.bean.UserDetails details = com.telbelio.app.ahuitu.license.UserSession.getInstance().getUserDetails();
        return !com.telbelio.app.ahuitu.util.TextUtil.isBlankString(details.getRealname()) && !com.telbelio.app.ahuitu.util.TextUtil.isBlankString(details.getIdcard())
                && !com.telbelio.app.ahuitu.util.TextUtil.isBlankString(details.getMobile());
    }

    /** 已登录时把本机的推送注册信息发给服务器，成功后记在 jpush_info（退出登录时清掉） */
    public void sendJPushRegistration() {
        // Returns early when logged out. getUID reloads mLUserid from the preferences before it
        // goes into the request. The body is saved under jpush_info only after the call succeeds;
        // on failure nothing is stored and the error is only logged.
        if (!getLogin()) {
            return;
        }
        getUID();
        final String body = new com.google.gson.Gson().toJson(new com.telbelio.app.ahuitu.model.bean.JPushBody(getSoftID()));
        new com.telbelio.app.ahuitu.jpush.JPushApi.Builder().setBody(body).setLoginInfo(getLoginInfo())
                .setUserId(String.valueOf(mLUserid)).build().execute()
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil.put(GlobalParam.this, "jpush_info", body);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "jpush registration: " + throwable.getMessage());
                    }
                });
    }
}
