/*
 * Turns database messages into writes on the app's SQLite database, running on the Looper the
 * handler is built with, so Android delivers them one at a time on that thread. handleMessage
 * switches on msg.what and casts msg.obj to the payload for that code: a MediaInfo, a PicWork, a
 * table name, JSON text or a String array. It then either writes directly or hands off to the
 * Proc, Save and read-marking methods below. JSON replies are parsed with JSONTokener, and each
 * element is mapped to ContentValues and stamped with GlobalParam's current user id; letter, trade
 * and account records skip ids already stored, while reminders are replaced wholesale. All methods
 * share one writable database fetched at construction and a word list that is loaded on the first
 * message and used to mask letter titles and bodies. ProcLogininfo is what sets that user id, so
 * rows written before a successful login carry whatever id was held at the time.
 */
package com.telbelio.app.ahuitu.handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telbelio.app.ahuitu.AppDefine;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.log.Log;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DbWriteHandler extends Handler {
    private final static String TAG = "DbWriteHandler";
    /**
     * Fetched once when the handler is built, so GlobalParam and its helper must already exist at
     * construction; every method in this class writes through this one connection.
     */
    private SQLiteDatabase mdb = GlobalParam.gGlobalParam.mHDBHelper.getWritableDatabase();
    /**
     * Filled lazily by handleMessage; while loading fails it stays null, letters are stored
     * unmasked, and loading is tried again on the next message.
     */
    private String[] keyWords;
    /**
     * The Looper passed here decides which thread runs every write; handleMessage, and so each
     * Proc method it calls, runs there one message at a time.
     */
    public DbWriteHandler(Looper lp) {

        super(lp);
    }

    @Override
    public void handleMessage(Message msg) {
        // Loading happens on the handler's thread at the first message rather than in the
        // constructor; a null result leaves the field null so the next message retries.
        if (keyWords == null) {
            keyWords = getSensitiveWords();
        }
        // Only ClassCastException is caught around the switch: a payload of the wrong type for its
        // what code is logged and dropped, while other runtime exceptions leave handleMessage and
        // reach the Looper.
        try {
            switch (msg.what) {
                case AppDefine.MSG_DB_UPFILE:
                    // A newly uploaded file becomes one UpPicture row with astate 2, owned by the
                    // current user; no duplicate check is made here, unlike the MSG_DB_NOPUB path.
                    MediaInfo mi = (MediaInfo) msg.obj;
                    ContentValues values = new ContentValues();
                    values.put("fnumber", mi.m_strfnumber);
                    values.put("picturename", mi.m_Filename);
                    values.put("pictitle", mi.m_shortFilename);
                    values.put("adddate", TimeZoneUtil.getDateTime());
                    values.put("astate", 2);
                    values.put("thumbnailurl", mi.m_strThumbUrl);
                    values.put("pictureurl", mi.m_strPicUrl);
                    values.put("userid", GlobalParam.gGlobalParam.mLUserid);

                    // The second argument is SQLite's null-column hack, used only when values is
                    // empty; insert returns -1 instead of throwing when a constraint rejects the
                    // row.
                    mdb.insert("UpPicture", "fnumber", values);
                    break;
                case AppDefine.MSG_DB_CLEAR:
                    // msg.obj names the table to empty; every row is deleted with no user filter,
                    // so rows of all users go.
                    String strtable = (String) msg.obj;
                    // The open check guards only the delete; the UpPicture follow-up below still
                    // runs when the database is closed or the delete failed.
                    if (mdb != null && mdb.isOpen())
                        try {
                            mdb.delete(strtable, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    if ("UpPicture".equals(strtable)) {
                        HDbManager.removeUpDB();
                    }
                    break;
                case AppDefine.MSG_DB_NOPUB:
                    String strdata;
                    strdata = (String) msg.obj;
                    // The payload must be JSON array text; if it parses to an object instead, the
                    // cast throws ClassCastException, which the outer catch logs.
                    JSONTokener jsonParser = new JSONTokener(strdata);
                    try {

                        JSONArray jsos = (JSONArray) jsonParser.nextValue();
                        for (int i = 0; i < jsos.length(); i++) {
                            JSONObject jso1 = jsos.optJSONObject(i);
                            if (jso1 != null) {
                                // The opt getters return 0 or an empty string for missing keys, so
                                // an incomplete element still yields a row filled with those
                                // defaults.
                                int istate = jso1.optInt("state");
                                String strcode = jso1.optString("pic_code");
                                String strname = jso1.optString("pic_name");
                                long lid = jso1.optLong("picid");

                                ContentValues value = new ContentValues();
                                value.put("fnumber", strcode);
                                value.put("pictitle", strname);
                                value.put("adddate", TimeZoneUtil.getDateTime());
                                value.put("astate", istate);
                                value.put("picid", lid);
                                value.put(
                                        "thumbnailurl",
                                        "http://"
                                                + GlobalParam.gGlobalParam.getString(R.string.upfileurl)
                                                + "/upload/" + strcode.substring(0, 8) + "/"
                                                + GlobalParam.gGlobalParam.mLUserid + "_" + strcode
                                                + "_2.jpg");
                                value.put(
                                        "pictureurl",
                                        "http://"
                                                + GlobalParam.gGlobalParam.getString(R.string.upfileurl)
                                                + "/upload/" + strcode.substring(0, 8) + "/"
                                                + GlobalParam.gGlobalParam.mLUserid + "_" + strcode
                                                + "_1.jpg");
                                value.put("userid", GlobalParam.gGlobalParam.mLUserid);
                                // isExit is true when no UpPicture row has this fnumber, so the
                                // insert runs only for codes not yet stored; repeats are just
                                // logged.
                                if (isExit(strcode)) {
                                    mdb.insert("UpPicture", "fnumber", value);
                                } else {
                                    Log.i(TAG, "data insert error" + strcode);
                                }

                            }

                        }
                    } catch (JSONException ex) {
                        android.util.Log.i(TAG, "get notpub err:" + ex.getMessage());
                    }
                    break;
                case AppDefine.MSG_DB_COPR:
                    // Each element becomes an AhCopr row with type 1 and the server id as _id; no
                    // existence check is made, so a repeated id depends on the table's
                    // constraints, with insert returning -1 rather than throwing.
                    strdata = (String) msg.obj;
                    JSONTokener jsonParserCopr = new JSONTokener(strdata);
                    try {
                        // Any exception, including a failed cast when the text is not an array,
                        // stops the loop; rows inserted for earlier elements stay.
                        JSONArray jsost = (JSONArray) jsonParserCopr.nextValue();
                        for (int i = 0; i < jsost.length(); i++) {
                            JSONObject jso = jsost.optJSONObject(i);
                            if (jso != null) {
                                int iflag = jso.optInt("Flag");
                                String strtitle = jso.optString("Title");
                                long lid = jso.optLong("id");
                                ContentValues values1 = new ContentValues();
                                values1.put("title", strtitle);
                                values1.put("_id", lid);
                                values1.put("type", 1);
                                values1.put("flag", iflag);
                                values1.put("userid", GlobalParam.gGlobalParam.mLUserid);
                                mdb.insert("AhCopr", "title", values1);
                            }
                        }
                    } catch (Exception ex) {

                        android.util.Log.i(TAG, "get copr err:" + ex.getMessage());

                    }
                    break;
                case AppDefine.MSG_DB_EDITFILE:
                    // Renames the UpPicture rows whose fnumber equals pw.strFnumber and moves them
                    // to astate 4; an unknown code matches zero rows and nothing is inserted.
                    PicWork pw = (PicWork) msg.obj;

                    ContentValues valPInfo = new ContentValues();
                    valPInfo.put("pictitle", pw.strWorkname);
                    valPInfo.put("astate", 4);
                    String aSql[] = {
                            pw.strFnumber
                    };
                    long lrtn = mdb.update("UpPicture", valPInfo, "fnumber=?", aSql);

                    break;
                case AppDefine.MSG_DB_RELEASEPIC:
                    strdata = (String) msg.obj;
                    JSONTokener jsonParser1 = new JSONTokener(strdata);
                    try {
                        // Release records go to ReleasePic without an existence check, unlike the
                        // letter, trade and account records.
                        JSONArray jsost = (JSONArray) jsonParser1.nextValue();
                        for (int i = 0; i < jsost.length(); i++) {
                            JSONObject jso = jsost.optJSONObject(i);
                            if (jso != null) {
                                String strcode = jso.optString("pic_code");
                                String strname = jso.optString("pic_name");
                                long lid = jso.optLong("pic_id");
                                long lprice = jso.optLong("pic_price");
                                String strdomain = jso.optString("pic_domain");

                                ContentValues valuespic = new ContentValues();
                                valuespic.put("fnumber", strcode);
                                valuespic.put("pictitle", strname);
                                valuespic.put("adddate", TimeZoneUtil.getDateTime());
                                // This table's status column is state, set to 5, not astate as in
                                // UpPicture.
                                valuespic.put("state", 5);
                                valuespic.put("picid", lid);
                                valuespic.put("picprice", lprice);
                                valuespic.put("picdomain", strdomain);
                                // optString yields an empty string rather than null for a missing
                                // key, so the three-part test below is what decides whether a
                                // thumbnail URL is stored.
                                if (strdomain != null) {
                                    // split takes a regex, hence the escaped bar. For "a|b|c" the
                                    // three parts pass, and the middle one, "b", is formatted into
                                    // R.string.url_release_thumb, followed by the code's first 8
                                    // characters, the user id, the code and _2.jpg. Any other part
                                    // count stores no thumbnail URL.
                                    String[] arrdomain = strdomain.split("\\|");
                                    if (arrdomain.length == 3) {
                                        valuespic.put(
                                                "thumbnailurl",
                                                GlobalParam.gGlobalParam.getString(R.string.url_release_thumb, arrdomain[1])
                                                        + strcode.substring(0, 8) + "/"
                                                        + GlobalParam.gGlobalParam.mLUserid + "_" + strcode
                                                        + "_2.jpg");
                                    }
                                }
                                valuespic.put("userid", GlobalParam.gGlobalParam.mLUserid);
                                mdb.insert("ReleasePic", "fnumber", valuespic);
                            }
                        }
                    } catch (Exception ex) {
                        android.util.Log.i(TAG, "get releasepic err:" + ex.getMessage());
                    }
                    break;
                // The cases from here on hand the payload to a Proc, Save or read-marking method;
                // their return codes are discarded, so failures show only in the log.
                case AppDefine.MSG_DB_USERINFO:
                    strdata = (String) msg.obj;
                    ProcUserinfo(strdata);
                    break;
                case AppDefine.MSG_DB_USERLOGIN:
                    ProcLogininfo((String) msg.obj);
                    break;
                case AppDefine.MSG_DB_BALANCE:
                    strdata = (String) msg.obj;
                    ProcBalance(strdata);
                    break;
                case AppDefine.MSG_DB_ACCTRECORD:
                    strdata = (String) msg.obj;
                    ProcAcctrecord(strdata);
                    break;
                case AppDefine.MSG_DB_TRADERECORD:
                    strdata = (String) msg.obj;
                    ProcTraderecord(strdata);
                    break;
                case AppDefine.MSG_DB_REMIND:
                    strdata = (String) msg.obj;
                    ProcRemind(strdata);
                    break;
                case AppDefine.MSG_DB_LETTERRECV:
                    strdata = (String) msg.obj;
                    ProcLetterrecv(strdata);
                    break;
                case AppDefine.MSG_DB_LETTERSEND:
                    strdata = (String) msg.obj;
                    ProcLettersend(strdata);
                    break;

                case AppDefine.MSG_DB_FAVORITE:
                    strdata = (String) msg.obj;
                    ProcFavorite(strdata);
                    // notifyChange tells observers registered on the favorite URI to reload; it is
                    // sent whether or not ProcFavorite succeeded.
                    GlobalParam.getAppContext().getContentResolver().notifyChange(Uri.parse("content://com.telbelio.app.ahuitu.db.huitucontentprovider/favorite"), null);
                    break;
                case AppDefine.MSG_DB_SINGLEUSERINFO:
                    // Expects {name, value}; a shorter array is ignored and any extra elements are
                    // unused.
                    String[] strarr = (String[]) msg.obj;
                    if (strarr.length >= 2)
                        SaveUserinfo(strarr[0], strarr[1]);
                    break;
                case AppDefine.MSG_DB_SINGLELETTERREAD:
                    strdata = (String) msg.obj;
                    LetterisRead(strdata);
                    break;
                case AppDefine.MSG_DB_SINGLEREMINDREAD:
                    strdata = (String) msg.obj;
                    RemindisRead(strdata);
                    break;
                case AppDefine.MSG_DB_SINGLEFAVORITE:
                    // Expects {picid, favorite JSON}; Addsinglefavorite checks the length itself.
                    // Unlike MSG_DB_FAVORITE, no change notification follows.
                    strarr = (String[]) msg.obj;
                    Addsinglefavorite(strarr);
                    break;
                case AppDefine.MSG_DB_LETTERALLREAD:
                    // Both all-read cases act on the user id held when the message is handled, not
                    // when it was sent.
                    AllLetterisRead();
                    break;
                case AppDefine.MSG_DB_REMINDALLREAD:
                    AllRemindisRead();
                    break;
                default:
                    super.handleMessage(msg);
            }
        } catch (ClassCastException ce) {

            android.util.Log.i(TAG, "get releasepic err:" + ce.getMessage());
        }
        super.handleMessage(msg);
    }

    // 记录不存在时返回 true
    private boolean isExit(long picid) {
        ContentValues value = new ContentValues();
        String sql = "select _id from UpPicture where picid=? ";
        String[] args1 = {
                "" + picid
        };
        // Counts UpPicture rows for this picid, bound as decimal text; true only when none exist.
        Cursor cursor = mdb.rawQuery(sql, args1);
        int icount = cursor.getCount();
        return icount == 0;
    }

    // 记录不存在时返回 true
    private boolean isExit(String fid) {
        // Starts false, so a null code reads as already present and the caller skips the insert.
        boolean _ret = false;
        if (fid != null) {
            ContentValues value = new ContentValues();
            String sql = "select _id from UpPicture where fnumber=? ";
            String[] args1 = {
                    fid
            };
            // Only the row count is used; the cursor is closed before returning.
            Cursor cursor = mdb.rawQuery(sql, args1);
            _ret = cursor.getCount() == 0;
            cursor.close();
        }
        return _ret;
    }

    /**
     * Sets isread to 1 on every MsgRemind row of the current user and returns the number of rows
     * changed, 0 when there are none.
     */
    public long AllRemindisRead() {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        String aSql[] = {
                String.valueOf(GlobalParam.gGlobalParam.mLUserid)
        };
        long lrtn = mdb.update("MsgRemind", values, "userid=?", aSql);
        return lrtn;
    }

    /**
     * Marks every letter addressed to the current user as read. ProcLetterrecv stores received
     * letters with sendto set to that user, so sent letters keep their flag. Returns the updated
     * row count.
     */
    public long AllLetterisRead() {
        ContentValues values = new ContentValues();
        values.put("flag", 1);
        String aSql[] = {
                String.valueOf(GlobalParam.gGlobalParam.mLUserid)
        };
        long lrtn = mdb.update("AMessage", values, "sendto=?", aSql);
        return lrtn;
    }

    /**
     * Takes {picid, favorite JSON object}. Returns the new row id from insert, -2 for a wrong
     * array length, -1 for unparsable JSON and -3 for a picid that is not an int. The
     * ClassCastException branch leaves lrtn at 0 when the JSON is not an object.
     */
    public long Addsinglefavorite(String[] strdata) {
        long lrtn = 0;
        if (strdata.length != 2) {
            lrtn = -2;
        } else {
            JSONTokener jsonParser = new JSONTokener(strdata[1]);
            if (jsonParser != null)
                try {

                    JSONObject jso = (JSONObject) jsonParser.nextValue();
                    String strname = jso.optString("picname");
                    String strcode = jso.optString("piccode");
                    String strimgurl = jso.optString("picurl");
                    long lid = jso.optLong("favid");
                    long lprice = jso.optLong("picprice");
                    // Parsed as an int and then widened, so picid must fit in 32 bits:
                    // "2147483648" throws NumberFormatException and returns -3.
                    long lpicid = Integer.parseInt(strdata[0]);

                    ContentValues values = new ContentValues();
                    values.put("favid", lid);
                    values.put("piccode", strcode);
                    values.put("picid", lpicid);
                    values.put("picname", strname);
                    values.put("picurl", strimgurl);
                    values.put("price", lprice);
                    values.put("userid", GlobalParam.gGlobalParam.mLUserid);
                    lrtn = mdb.insert("Favorite", "picname", values);
                } catch (ClassCastException c) {
                    c.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    lrtn = -1;
                } catch (NumberFormatException en) {
                    en.printStackTrace();
                    lrtn = -3;
                }
        }
        return lrtn;
    }

    /**
     * Marks one reminder read by its _id given as text and returns the number of rows changed, 0
     * when no row has that id.
     */
    public long RemindisRead(String lid) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        String aSql[] = {
                lid
        };
        long lrtn = mdb.update("MsgRemind", values, "_id=?", aSql);
        return lrtn;
    }

    /**
     * Same as RemindisRead but for one AMessage row, using its flag column.
     */
    public long LetterisRead(String lid) {
        ContentValues values = new ContentValues();
        values.put("flag", 1);
        String aSql[] = {
                lid
        };
        long lrtn = mdb.update("AMessage", values, "_id=?", aSql);
        return lrtn;
    }

    /**
     * Inserts one Favorite row per object element and looks up no existing favid first. Returns
     * the last insert's result, 0 for an empty array, or -1 on any exception. Rows stored before
     * an exception are kept, since no transaction wraps the loop.
     */
    public long ProcFavorite(String strdata) {
        long lrtn = 0;
        JSONTokener jsonParser = new JSONTokener(strdata);
        try {

            JSONArray jsost = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < jsost.length(); i++) {
                // 遍历这个数组 里面的内容
                JSONObject jso = jsost.optJSONObject(i);
                if (jso != null) {
                    long lid = jso.optLong("favid");
                    String strname = jso.optString("picname");
                    String strcode = jso.optString("piccode");
                    String strimgurl = jso.optString("picurl");
                    long lprice = jso.optLong("picprice");
                    long lpicid = jso.optLong("picid");
                    ContentValues values = new ContentValues();
                    values.put("favid", lid);
                    values.put("piccode", strcode);
                    values.put("picid", lpicid);
                    values.put("picname", strname);
                    values.put("picurl", strimgurl);
                    values.put("price", lprice);
                    values.put("userid", GlobalParam.gGlobalParam.mLUserid);
                    lrtn = mdb.insert("Favorite", "picname", values);

                }
            }
        } catch (Exception ex) {
            android.util.Log.i(TAG, "get favoriterecord err:" + ex.getMessage());
            lrtn = -1;
        }
        return lrtn;
    }

    /**
     * Stores sent letters: the reply supplies the recipient, and the current user fills sender and
     * sendernick. Type 2 keeps these apart from received letters, which have type 1.
     */
    public long ProcLettersend(String strdata) {
        long lrtn = 0;
        JSONTokener jsonParser = new JSONTokener(strdata);
        try {

            JSONArray jsost = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < jsost.length(); i++) {
                JSONObject jso = jsost.optJSONObject(i);
                if (jso != null) {
                    long lid = jso.optLong("id");
                    String strtitle = jso.optString("Title");
                    int isendto = jso.optInt("Senderto");
                    String strinfo = jso.optString("Info");
                    String strsdate = jso.optString("sDate");
                    int iisread = jso.optInt("IsRead");
                    String strsendertonick = jso.optString("Sendertonick");
                    // Title and body are masked before storage, so the row holds the masked text;
                    // with no word list loaded they are stored as received.
                    if (keyWords != null) {
                        strinfo = hideSensitiveWord(keyWords, strinfo);
                        strtitle = hideSensitiveWord(keyWords, strtitle);
                    }
                    ContentValues values = new ContentValues();
                    values.put("_id", lid);
                    values.put("cdate", strsdate);
                    values.put("flag", iisread);
                    values.put("info", strinfo);
                    values.put("sendto", isendto);
                    values.put("sendtonick", strsendertonick);
                    values.put("sender", GlobalParam.gGlobalParam.mLUserid);
                    values.put("sendernick", GlobalParam.gGlobalParam.mStrUserName);
                    values.put("title", strtitle);
                    values.put("type", 2);
                    // 判断此信息是否存在
                    String sql = "select * from AMessage where _id=? ";
                    String[] args1 = {
                            String.valueOf(lid)
                    };
                    // A row with the same _id is left untouched, so repeated syncs neither
                    // duplicate nor overwrite letters, including a read flag set locally by
                    // LetterisRead.
                    Cursor cursor = mdb.rawQuery(sql, args1);
                    if (cursor != null && cursor.getCount() < 1) {
                        // lrtn keeps the last inserted row id; if every letter already exists it
                        // stays 0.
                        lrtn = mdb.insert("AMessage", "title", values);
                    }
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception ex) {
            android.util.Log.i(TAG, "get messagesendrecord err:" + ex.getMessage());
            lrtn = -1;
        }
        return lrtn;
    }

    /**
     * Mirror of ProcLettersend for received letters: the sender comes from the reply, the current
     * user is sendto, and type is 1. AllLetterisRead relies on this sendto value.
     */
    public long ProcLetterrecv(String strdata) {
        long lrtn = 0;
        JSONTokener jsonParser = new JSONTokener(strdata);
        try {
            JSONArray jsost = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < jsost.length(); i++) {
                JSONObject jso = jsost.optJSONObject(i);
                if (jso != null) {
                    long lid = jso.optLong("id");
                    String strtitle = jso.optString("Title");
                    int isend = jso.optInt("Sender");
                    String strinfo = jso.optString("Info");
                    String strsdate = jso.optString("sDate");
                    int iisread = jso.optInt("IsRead");
                    String strsendernick = jso.optString("Sendernick");
                    if (keyWords != null) {
                        strinfo = hideSensitiveWord(keyWords, strinfo);
                        strtitle = hideSensitiveWord(keyWords, strtitle);
                    }
                    ContentValues values = new ContentValues();
                    values.put("_id", lid);
                    values.put("cdate", strsdate);
                    values.put("flag", iisread);
                    values.put("info", strinfo);
                    values.put("sender", isend);
                    values.put("sendernick", strsendernick);
                    values.put("sendto", GlobalParam.gGlobalParam.mLUserid);
                    values.put("sendtonick", GlobalParam.gGlobalParam.mStrUserName);
                    values.put("title", strtitle);
                    values.put("type", 1);
                    // 判断此信息是否存在
                    String sql = "select * from AMessage where _id=? ";
                    String[] args1 = {
                            String.valueOf(lid)
                    };
                    Cursor cursor = mdb.rawQuery(sql, args1);
                    if (cursor != null && cursor.getCount() < 1) {
                        lrtn = mdb.insert("AMessage", "title", values);
                    }
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception ex) {
            android.util.Log.i(TAG, "get messagerecvrecord err:" + ex.getMessage());
            lrtn = -1;
        }
        return lrtn;
    }

    /**
     * Replaces the reminder list instead of merging: the whole MsgRemind table is emptied, for
     * every user, then refilled from the reply.
     */
    public long ProcRemind(String strdata) {
        long lrtn = 0;
        JSONTokener jsonParser = new JSONTokener(strdata);
        try {
            // The delete runs before parsing, so a reply that fails to parse or is not an array
            // still leaves the table empty. Read flags set by RemindisRead give way to the isread
            // values the server sends.
            mdb.delete("MsgRemind", null, null);
            JSONArray jsost = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < jsost.length(); i++) {
                JSONObject jso = jsost.optJSONObject(i);
                if (jso != null) {
                    long lid = jso.optLong("id");
                    String strtitle = jso.optString("title");
                    String strcontents = jso.optString("contents");
                    int icategorycode = jso.optInt("categorycode");
                    String strimgurl = jso.optString("img");
                    int iisread = jso.optInt("isread");
                    ContentValues values = new ContentValues();
                    values.put("_id", lid);
                    values.put("title", strtitle);
                    values.put("contents", strcontents);
                    values.put("categorycode", icategorycode);
                    values.put("img", strimgurl);
                    values.put("isread", iisread);
                    values.put("userid", GlobalParam.gGlobalParam.mLUserid);
                    lrtn = mdb.insert("MsgRemind", "title", values);

                }
            }
        } catch (Exception ex) {
            android.util.Log.i(TAG, "get msgremindrecord err:" + ex.getMessage());
            lrtn = -1;
        }
        return lrtn;
    }

    /**
     * Copies trade records into ATrade and renames some keys on the way: buyername is stored as
     * buyname, sellername as sellname and ext as picext. Rows whose _id is already stored are
     * skipped.
     */
    public long ProcTraderecord(String strdata) {
        long lrtn = 0;
        JSONTokener jsonParser = new JSONTokener(strdata);
        try {

            JSONArray jsost = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < jsost.length(); i++) {
                // 遍历这个数组 里面的内容
                JSONObject jso = jsost.optJSONObject(i);
                if (jso != null) {
                    String strpicname = jso.optString("picname");
                    int isort = jso.optInt("picsort");
                    String strbuyername = jso.optString("buyername");
                    String strsellername = jso.optString("sellername");
                    long lid = jso.optLong("id");
                    String strtradeno = jso.optString("tradeno");
                    long lbuyer = jso.optLong("buyer");
                    long lseller = jso.optLong("seller");
                    long lpicid = jso.optLong("picid");
                    int ipicprice = jso.optInt("picprice");
                    int iflag = jso.optInt("flag");
                    String strimgurl = jso.optString("imgurl");
                    String strpicurl = jso.optString("picurl");
                    String strbdate = jso.optString("begindate");
                    String strpiccode = jso.optString("piccode");
                    String strext = jso.optString("ext");
                    ContentValues values = new ContentValues();
                    values.put("_id", lid);
                    values.put("begindate", strbdate);
                    values.put("buyer", lbuyer);
                    values.put("buyname", strbuyername);
                    values.put("flag", iflag);
                    values.put("imgurl", strimgurl);
                    values.put("piccode", strpiccode);
                    values.put("picext", strext);
                    values.put("picid", lpicid);
                    values.put("picname", strpicname);
                    values.put("picprice", ipicprice);
                    values.put("picsort", isort);
                    values.put("picurl", strpicurl);
                    values.put("seller", lseller);
                    values.put("sellname", strsellername);
                    values.put("tradeno", strtradeno);
                    values.put("userid", GlobalParam.gGlobalParam.mLUserid);
                    // 判断此数据对象是否存在
                    String sql = "select * from ATrade where _id=? ";
                    String[] args1 = {
                            String.valueOf(lid)
                    };
                    // Existence test by _id as in the letter handlers; lrtn ends as the last new
                    // row id, or 0 if none were new.
                    Cursor cursor = mdb.rawQuery(sql, args1);
                    if (cursor != null && cursor.getCount() < 1) {
                        lrtn = mdb.insert("ATrade", "picname", values);
                    }
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception ex) {
            android.util.Log.i(TAG, "get traderecord err:" + ex.getMessage());
            lrtn = -1;
        }
        return lrtn;
    }

    /**
     * Uses the same skip-if-present pattern for AInOut and stores bdate as cdate. For example,
     * with elements of ids 7 and 8 where 7 is already stored, only 8 is inserted and its row id is
     * returned.
     */
    public long ProcAcctrecord(String strdata) {
        long lrtn = 0;
        JSONTokener jsonParser = new JSONTokener(strdata);
        try {

            JSONArray jsost = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < jsost.length(); i++) {
                // 遍历这个数组 里面的内容
                JSONObject jso = jsost.optJSONObject(i);
                if (jso != null) {
                    long lid = jso.optLong("id");
                    long lamount = jso.optLong("amount");
                    int iflag = jso.optInt("flag");
                    String strinfo = jso.optString("info");
                    String strorderno = jso.optString("orderno");
                    String strdate = jso.optString("bdate");
                    ContentValues values = new ContentValues();
                    values.put("amount", lamount);
                    values.put("flag", iflag);
                    values.put("info", strinfo);
                    values.put("orderno", strorderno);
                    values.put("_id", lid);
                    values.put("cdate", strdate);
                    values.put("userid", GlobalParam.gGlobalParam.mLUserid);
                    // 判断此数据对象是否存在
                    String sql = "select * from AInOut where _id=? ";
                    String[] args1 = {
                            String.valueOf(lid)
                    };
                    Cursor cursor = mdb.rawQuery(sql, args1);
                    if (cursor != null && cursor.getCount() < 1) {
                        lrtn = mdb.insert("AInOut", "info", values);
                    }
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception ex) {
            android.util.Log.i(TAG, "get acctrecord err:" + ex.getMessage());
            lrtn = -1;
        }
        return lrtn;
    }

    /**
     * Reads only the first array element; each of its eleven fields becomes its own ASysInfo entry
     * through SaveUserinfo, with absent fields stored as empty strings. An empty array writes
     * nothing and returns 0, and a first element that is not an object makes getJSONObject throw
     * and returns -1.
     */
    public int ProcUserinfo(String strdata) {
        JSONTokener jsonParser = new JSONTokener(strdata);
        int irtn = 0;
        try {
            // A reply that is not an array throws ClassCastException, which is not caught here;
            // when called from handleMessage it reaches the catch there.
            JSONArray jsost = (JSONArray) jsonParser.nextValue();
            if (jsost.length() > 0) {
                JSONObject jso = jsost.getJSONObject(0);
                SaveUserinfo("type", jso.optString("type"));
                SaveUserinfo("sex", jso.optString("sex"));
                SaveUserinfo("email", jso.optString("email"));
                SaveUserinfo("mobile", jso.optString("mobile"));
                SaveUserinfo("job", jso.optString("job"));
                SaveUserinfo("usertag", jso.optString("usertag"));
                SaveUserinfo("realname", jso.optString("realname"));
                SaveUserinfo("idcard", jso.optString("idcard"));
                SaveUserinfo("status", jso.optString("status"));
                SaveUserinfo("signed", jso.optString("signed"));
                SaveUserinfo("CardPicStatus", jso.optString("CardPicStatus"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            irtn = -1;
        }
        return irtn;
    }

    /**
     * Expects a single JSON object, not an array; its money, moneyf and moneyi strings are saved
     * as separate ASysInfo entries. Both a parse failure and a non-object reply return -1, and
     * missing keys are saved as empty strings.
     */
    public int ProcBalance(String strdata) {
        JSONTokener jsonParser = new JSONTokener(strdata);
        int irtn = 0;
        try {

            JSONObject jso = (JSONObject) jsonParser.nextValue();
            SaveUserinfo("money", jso.optString("money"));
            SaveUserinfo("moneyf", jso.optString("moneyf"));
            SaveUserinfo("moneyi", jso.optString("moneyi"));

        } catch (JSONException e) {
            e.printStackTrace();
            irtn = -1;
        } catch (ClassCastException e) {

            e.printStackTrace();
            irtn = -1;
        }
        return irtn;
    }

    /**
     * Upserts one name/value pair in ASysInfo, keyed by the current user id in alongval, atype 3
     * and name. Returns the update count or the new row id, which is -1 if the insert is rejected.
     */
    public long SaveUserinfo(String name, String info) {
        ContentValues values = new ContentValues();
        values.put("info", info);

        String sql = "select info from ASysInfo where alongval=? and atype=? and name=?";
        String[] args1 = {
                String.valueOf(GlobalParam.gGlobalParam.mLUserid), String.valueOf(3), name
        };
        long lrtn = 0;
        Cursor cursor = mdb.rawQuery(sql, args1);

        // Only a count of exactly one takes the update path; zero, or more than one, goes to the
        // insert branch. The cursor is closed in both branches before writing.
        if (cursor.getCount() == 1) {
            cursor.close();
            // args1 is reused as the update's where arguments, so its order must match the
            // placeholders in both statements.
            lrtn = mdb.update("ASysInfo", values, "alongval=? and atype=? and name=?", args1);
        } else {
            cursor.close();
            values.put("name", name);
            values.put("alongval", GlobalParam.gGlobalParam.mLUserid);
            values.put("atype", 3);
            lrtn = mdb.insert("ASysInfo", "info", values);

        }
        return lrtn;
    }

    /**
     * handleMessage passes the sign-in reply (307) here. "-998" returns -2. Code
     * 1 stores the user id, uuid and logged-in flag and returns 1. Any other code returns -1. A
     * parse failure, or a missing code, uuid or userid (get* throws), returns -3.
     */
    public int ProcLogininfo(String strdata) {
        int irtn = 1;
        if (strdata.equals("-998")) {
            irtn = -2;
        } else {
        try {
            JSONTokener jsonParser = new JSONTokener(strdata);
            JSONObject jso = (JSONObject) jsonParser.nextValue();
            int icode = jso.getInt("code");
            String struid = jso.getString("uuid");
            long luserid = jso.getLong("userid");
            if (icode == 1) {
                // Set before saving so that every later write in this handler, all of which read
                // mLUserid, tags rows with the new user.
                GlobalParam.gGlobalParam.mLUserid = luserid;
                GlobalParam.gGlobalParam.saveUID(GlobalParam.gGlobalParam.mLUserid);
                GlobalParam.gGlobalParam
                        .saveUUID(struid);
                GlobalParam.gGlobalParam.saveLogin(true);
            } else {
                irtn = -1;
            }
        } catch (Exception e) {
            irtn = -3;
        }
        }
        return irtn;
    }

    /**
     * 获取敏感词库
     */
    protected String[] getSensitiveWords() {
        // The file at mSensitiveWordsPath, read through readStringCache, takes priority; the
        // bundled sensitive_words.json asset is read only when that returns null.
        File file = new File(GlobalParam.gGlobalParam.mSensitiveWordsPath);
        String jsonStrings = GeneralUtil.readStringCache(file);
        if (jsonStrings == null) {
            jsonStrings = GeneralUtil.readStringFromAssets(ApplicationManager
                    .getApplicationContext().getAssets(), "sensitive_words.json");
        }
        
        android.util.Log.d("return_data_0", jsonStrings.toString());
        JSONArray table;
        try {
            // The top level must be an array of objects, and each object's Word string goes to the
            // same index, so elements that are not objects leave a null slot. A parse failure
            // returns null, which handleMessage treats as not loaded.
            table = new JSONArray(jsonStrings);
            if (table != null) {
                int len = table.length();
                String[] words = new String[len];
                for (int i = 0; i < len; i++) {
                    JSONObject object = table.optJSONObject(i);
                    if (object != null) {
                        String word = object.optString("Word");
                        words[i] = word;
                        android.util.Log.d("return_data_1", word + "|" + len);
                    }
                }
                return words;
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * 隐藏返回内容中的敏感词汇（只处理第一个命中的词）
     */
    protected String hideSensitiveWord(String tags[], String str) {
        // Null or empty input comes back as an empty string, so the title and info stored by the
        // letter handlers are not null.
        if (str == null || str.length() == 0) {
            return "";
        }
        // The buffer starts empty and is filled once, for the matched word only, because the loop
        // breaks right after the replacement.
        StringBuffer stringBuffer = new StringBuffer();
        if (tags != null && tags.length > 0) {
            try {
                // Scans the words in list order and stops at the first one contained in str;
                // replace then masks every occurrence of that word with the same number of
                // asterisks, so the word "abc" turns "xabcyabc" into "x***y***".
                for (String tag : tags) {
                    if (str.indexOf(tag) > -1) {
                        int count = tag.length();
                        for (int i = 0; i < count; i++) {
                            stringBuffer.append("*");
                        }
                        str = str.replace(tag, stringBuffer);
                        android.util.Log.d("return_data_2", str);
                        break;
                    }
                }
            } catch (NumberFormatException e) {
            }
        }
        return str;
    }
}
