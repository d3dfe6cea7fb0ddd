/*
 * Collects real-name verification details, builds them into a query string, reads the reply's code
 * and message, and saves the result to the user table. parseIntent takes the name, ID number and
 * expiry date from an Intent. packageString appends each non-empty field to the advanced-info URL,
 * and parse reads the reply. save writes the name, ID, preSign and two fixed status values through
 * the global database handler. The user id is read from the global parameters when the model is
 * created.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.handler.DbWriteHandler;
import com.telbelio.app.ahuitu.manager.ApplicationManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SignStatusModel extends BasicModel {

    /**
     * Query parameter names written by packageString.
     */
    public static final String KEY_TAG_USERID = "userId";
    public static final String KEY_TAG_USERTYPE = "userType";
    public static final String KEY_TAG_REAL_NAME = "realName";
    public static final String KEY_TAG_COMPANY = "company";
    public static final String KEY_TAG_IDCARD = "idCard";
    public static final String KEY_TAG_IDCARDENDDATE = "idCardEndDate";
    public static final String KEY_TAG_CARDISLONG = "cardIsLong";
    public static final String KEY_TAG_CILENCEISLONG = "cilenceIsLong";
    public static final String KEY_TAG_PRESIGN = "preSign";
    
    /**
     * Reply keys read by parse.
     */
    public static final String RETURN_CODE_MESSAGE = "message";
    public static final String RETURN_CODE_DATA = "code";
    
    private String mCode;
    private String mMessage;
    
    /**
     * Optional fields start as "" so packageString leaves them out until they are set.
     */
    private String mPreSign = "";
    private String mCilenceIsLong = "";
    private String mCardIsLong = "";
    
    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String msg) {
        this.mMessage = msg;
    }

    private String mLicenceEndDate = "";
    private String mIdCard = "";
    private String mCompany = "";
    private String mRealName = "";
    /**
     * Copied from the global user id when the instance is created and cast to int; a later change
     * to the global id does not reach this instance.
     */
    private int mUserId = (int) GlobalParam.gGlobalParam.getmLUserid();
    private int mUserType = 0;

    /**
     * 从intent中读取姓名、证件号和有效期
     */
    @Override
    public void parseIntent(Intent intent)
    {
        if (intent != null)
        {
            // Unit words from resources, which are stripped out of the date below.
            String mounthUtill = ApplicationManager.getResString(R.string.str_mounth_util); 
            String yearUtill = ApplicationManager.getResString(R.string.str_year_util);
            String dayUtill = ApplicationManager.getResString(R.string.str_day_util);
            mRealName = intent.getStringExtra("name");
            mIdCard = intent.getStringExtra("id");
            String time = intent.getStringExtra("time");
            // The default-time string marks a card with no expiry: cardIsLong becomes "1" and the
            // end date stays "".
            if(ApplicationManager.getResString(R.string.str_default_time).equals(time))//  -- 永久
                mCardIsLong = "1";
            else{
                // Month and year units become "-" and the day unit is removed; for example, 2030,
                // year unit, 05, month unit, 01, day unit becomes 2030-05-01.
                time = time.replace(mounthUtill, "-");
                time = time.replace(yearUtill, "-");
                time = time.replace(dayUtill, "");
                mLicenceEndDate = time;
            }
           
        }
    }

    @Override
    public void parse(String json)
    {
        // A null json changes nothing. optInt gives 0 when code is missing or not a number, so
        // mCode becomes "0", and optString gives "" for a missing message. Text that is not valid
        // JSON throws JSONException and leaves both fields unchanged.
        if (json != null)
        {
            try
            {
                JSONObject jsonParser = new JSONObject(json);
                if(jsonParser != null){
                    Log.d("debug", json);
                    mCode = "" + jsonParser.optInt(RETURN_CODE_DATA);
                    mMessage = jsonParser.optString(RETURN_CODE_MESSAGE);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 组装字符串，将其返回
     * 
     * @return
     */
    @Override
    public String packageString()
    {
        // Each field adds key=value& only when it differs from "". The text fields are
        // Uri-encoded, the date and flags are added as they are, and preSign comes last with no
        // trailing &. Example: userId 7, type 0, name "A B", end date 2030-05-01 and the other
        // fields empty give the URL followed by
        // userId=7&userType=0&realName=A%20B&idCardEndDate=2030-05-01&.
        StringBuffer buffer = new StringBuffer();
        String url = ApplicationManager.getResString(R.string.url_advancedinfo);
        buffer.append(url);
        // mUserId and mUserType are ints, which never equal "", so both pairs are always written.
        if (!"".equals(mUserId))
        {
            buffer.append(KEY_TAG_USERID).append("=").append(mUserId)
                    .append("&");
        }
        if (!"".equals(mUserType))
        {
            buffer.append(KEY_TAG_USERTYPE).append("=").append(mUserType)
                    .append("&");
        }

        if (!"".equals(mRealName))
        {
            buffer.append(KEY_TAG_REAL_NAME).append("=").append(Uri.encode(mRealName))
                    .append("&");
        }
        if (!"".equals(mCompany))
        {
            buffer.append(KEY_TAG_COMPANY).append("=").append(Uri.encode(mCompany))
                    .append("&");
        }
        if (!"".equals(mIdCard))
        {
            buffer.append(KEY_TAG_IDCARD).append("=").append(Uri.encode(mIdCard))
                    .append("&");
        }

        if (!"".equals(mLicenceEndDate))
        {
            buffer.append(KEY_TAG_IDCARDENDDATE).append("=")
                    .append(mLicenceEndDate).append("&");
        }
        if (!"".equals(mCardIsLong))
        {
            buffer.append(KEY_TAG_CARDISLONG).append("=").append(mCardIsLong)
                    .append("&");
        }
        if (!"".equals(mCilenceIsLong))
        {
            buffer.append(KEY_TAG_CILENCEISLONG).append("=")
                    .append(mCilenceIsLong).append("&");
        }
        if (!"".equals(mPreSign))
        {
            buffer.append(KEY_TAG_PRESIGN).append("=")
                    .append(mPreSign);
        }
        return buffer.toString();
    }

    public int getUserId()
    {
        return mUserId;
    }

    public void setUserId(int userId)
    {
        this.mUserId = userId;
    }

    public int getUserType()
    {
        return mUserType;
    }

    public void setUserType(int userType)
    {
        this.mUserType = userType;
    }

    public String getRealName()
    {
        return mRealName;
    }

    public void setRealName(String realName)
    {
        this.mRealName = realName;
    }

    public String getCompany()
    {
        return mCompany;
    }

    public void setCompany(String company)
    {
        this.mCompany = company;
    }

    public String getIdCard()
    {
        return mIdCard;
    }

    public void setIdCard(String idCard)
    {
        this.mIdCard = idCard;
    }

    public String getLicenceEndDate()
    {
        return mLicenceEndDate;
    }

    public void setLicenceEndDate(String licenceEndDate)
    {
        this.mLicenceEndDate = licenceEndDate;
    }

    public String getCardIsLong()
    {
        return mCardIsLong;
    }

    public void setCardIsLong(String cardIsLong)
    {
        this.mCardIsLong = cardIsLong;
    }

    public String getCilenceIsLong()
    {
        return mCilenceIsLong;
    }

    public void setCilenceIsLong(String cilenceIsLong)
    {
        this.mCilenceIsLong = cilenceIsLong;
    }

    public String getPreSign()
    {
        return mPreSign;
    }

    public void setPreSign(String preSign)
    {
        this.mPreSign = preSign;
    }
    
    /**
     * 将实名信息保存到数据库
     */
    public void save(){
        // With no database handler nothing is saved and no error is raised. signed takes mPreSign,
        // while CardPicStatus and status are always written as "3".
        DbWriteHandler handler = (DbWriteHandler)GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler();
        if (handler != null)
        {
            handler.SaveUserinfo("realname", mRealName);
            handler.SaveUserinfo("idcard", mIdCard);
            handler.SaveUserinfo("signed", mPreSign);
            handler.SaveUserinfo("CardPicStatus", "3");
            handler.SaveUserinfo("status", "3");
        }
    }
}
