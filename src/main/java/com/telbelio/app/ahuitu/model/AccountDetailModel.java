/*
 * Profile model with two paths: parse(null) loads email, phone, sex, job and tag values through
 * HDbManager.getUserinfo and turns the stored sex and job numbers into display text, while
 * packageString turns the edited values back into numbers for the update request. Sex and job each
 * keep a text form and a number form, and their setters are independent; the request reads the sex
 * text but the job number. The avatar upload helpers, packageParams and
 * parseHeaderUploadReturnData, share only the result fields.
 */
package com.telbelio.app.ahuitu.model;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.util.AppEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: parse(null) 从数据库读取邮箱、手机、性别、职业和技能标签; packageString 打包修改资料的请求.
 * 头像上传的回复 {"code":1,"message":...} 由 parseHeaderUploadReturnData 解析.
 */
public class AccountDetailModel extends BasicModel {

    private static final String RETURN_CODE_DATA = "code";
    private static final String RETURN_CODE_MESSAGE = "message";

    private String mAccountEmail;
    private String mAccountPhone;
    private String mAccountSex;
    private String mAccountJob;
    private int mAccountJobInt;
    /** 技能标签: 从数据库读出的是编号串("1,3"), 技能页返回的是名称串 */
    private String mAccountTech;
    private int mReturnResult;
    private String mReturnMsg;

    @Override
    public void parse(String response) {
        super.parse(response);
        // A non-null reply is ignored here; only the null call reads stored values.
        if (response == null) {
            mAccountEmail = HDbManager.getUserinfo("email");
            mAccountPhone = HDbManager.getUserinfo("mobile");
            mAccountTech = HDbManager.getUserinfo("usertag");
            try {
                // A missing or non-numeric stored sex throws NumberFormatException, and the sex
                // text is then left empty.
                mAccountSex = AppEnum.GetSexString(Integer.parseInt(HDbManager.getUserinfo("sex")));
            } catch (NumberFormatException e) {
                mAccountSex = "";
            }
            try {
                // Job uses the same fallback: anything that will not parse becomes 0 before it is
                // turned into text.
                mAccountJobInt = Integer.parseInt(HDbManager.getUserinfo("job"));
            } catch (NumberFormatException e) {
                mAccountJobInt = 0;
            }
            // InfoType "0" is a person, anything else an organisation.
            if ("0".equals(GlobalParam.gGlobalParam.getInfoType())) {
                mAccountJob = AppEnum.GetPersonalJobString(mAccountJobInt);
            } else {
                mAccountJob = AppEnum.GetGroupJobString(mAccountJobInt);
            }
        }
    }

    /**
     * 修改资料的请求体: {"sex":性别编号,"job":职业编号,"usertag":技能编号串}.
     */
    public String packageString() {
        JSONObject json = new JSONObject();
        try {
            // Sex is sent from its display text, so setAccountSex must be given text that
            // GetSexInteger recognises.
            json.put("sex", AppEnum.GetSexInteger(mAccountSex));
            // Job is sent from the number, so calling setAccountJob alone does not change what the
            // server receives.
            json.put("job", mAccountJobInt);
            json.put("usertag", getTechIds());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Tags given by name are sent as their ids.
     */
    private String getTechIds() {
        // The pattern also matches the empty string, so "" and id lists such as "1,3" pass through
        // unchanged, and null becomes "".
        if (mAccountTech == null || mAccountTech.matches("[0-9,]*")) {
            return mAccountTech == null ? "" : mAccountTech;
        }
        return AppEnum.GetUserTagInt(mAccountTech);
    }

    /**
     * 头像上传的表单头, 分隔符 "*****", 文件字段 "file"; name 为 null 时返回空串.
     */
    public String packageParams(String name) {
        StringBuffer buffer = new StringBuffer();
        if (name != null) {
            // A leading CRLF comes before the dash-prefixed boundary; the image bytes are expected
            // after the blank line appended last.
            buffer.append("\r\n").append("--").append("*****").append("\r\n");
            buffer.append("Content-Disposition: form-data; " + "name=\"file\";" + "filename=\"" + name + "\"\r\n");
            buffer.append("Content-Type:image/jpeg\r\n");
            buffer.append("\r\n");
        }
        return buffer.toString();
    }

    /**
     * 1 为成功, -1 时 getReturnMsg 是服务器的提示; 无法解析时为 0.
     */
    public void parseHeaderUploadReturnData(String data) {
        // Reset first, so a reply that fails to parse reports 0 and an empty message instead of
        // the previous upload's result; a reply with no code also gives 0 through optInt.
        mReturnResult = 0;
        mReturnMsg = "";
        try {
            JSONObject json = new JSONObject(data);
            mReturnResult = json.optInt(RETURN_CODE_DATA);
            mReturnMsg = json.optString(RETURN_CODE_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAccountEmail() {
        return mAccountEmail;
    }

    public String getAccountPhone() {
        return mAccountPhone;
    }

    public String getAccountSex() {
        return mAccountSex;
    }

    public void setAccountSex(String accountSex) {
        mAccountSex = accountSex;
    }

    public String getAccountJob() {
        return mAccountJob;
    }

    public void setAccountJob(String accountJob) {
        mAccountJob = accountJob;
    }

    public int getAccountJobInt() {
        return mAccountJobInt;
    }

    public void setAccountJobInt(int accountJobInt) {
        mAccountJobInt = accountJobInt;
    }

    public String getAccountTech() {
        return mAccountTech;
    }

    public void setAccountTech(String accountTech) {
        mAccountTech = accountTech;
    }

    public int getReturnResult() {
        return mReturnResult;
    }

    public String getReturnMsg() {
        return mReturnMsg;
    }
}
