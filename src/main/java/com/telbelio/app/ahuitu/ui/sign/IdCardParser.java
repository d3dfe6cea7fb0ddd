/*
 * Parses the server's answers at each step of real-name verification: the ID card front and back
 * scans, the liveness check and the final submission. Successful front and back scans store the
 * name, ID number and validity period in fields, and callers read them through the getters. A
 * successful liveness parse stores the verification token in the same way. checkBackData then
 * decides whether the stored validity period is still current. One instance is meant to last
 * through the whole flow, because each step keeps its result for the later ones.
 */
package com.telbelio.app.ahuitu.ui.sign;

import android.content.Context;

import com.telbelio.app.ahuitu.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 解析实名认证各步的应答: 身份证正面 {"result","name","idcard"}, 反面 {"result","validdate"}
 * (result 为 "OK"、"used"、"error" 或要显示的文字), 活体检测结果 {"delta","images":{名称:路径}},
 * 认证提交结果 {"result"} 和失败信息.
 */
public class IdCardParser {
    /**
     * Needed only to read the string resource that marks an open-ended validity period in
     * checkBackData.
     */
    private final Context context;
    /**
     * Each of the three strings starts empty and changes only when a parse returns "OK", so a
     * failed scan keeps the earlier value.
     */
    private String realName = "";
    private String idNumber = "";
    private String backData = "";
    /**
     * Stays null until parseLivenessResult has run.
     */
    private String verifyToken;

    public IdCardParser(Context context) {
        this.context = context;
    }

    public String parseFrontResult(String data) {
        try {
            JSONObject jo = new JSONObject(data);
            // optString gives "" when the key is missing, so the caller sees "" rather than
            // "error" for a valid JSON object with no result.
            String result = jo.optString("result");
            if ("OK".equals(result)) {
                realName = jo.optString("name");
                idNumber = jo.optString("idcard");
            }
            return result;
        } catch (JSONException e) {
            // Text that is not valid JSON is reported the same way as a server-side "error".
            return "error";
        }
    }

    public String parseBackResult(String data) {
        try {
            JSONObject jo = new JSONObject(data);
            String result = jo.optString("result");
            if ("OK".equals(result)) {
                backData = jo.optString("validdate");
            }
            return result;
        } catch (JSONException e) {
            return "error";
        }
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /**
     * 反面的有效期限, 如 "2015.06.01-2035.06.01" 或 "2015.06.01-长期"
     */
    public String getBackData() {
        return backData;
    }

    /**
     * 有效期限的结束日期为长期, 或不早于今天
     */
    public boolean checkBackData(String data) {
        // Takes everything after the first '-', so "2015.06.01-2035.06.01" gives "2035.06.01";
        // with no '-', indexOf returns -1 and the whole string is used.
        String end = data.substring(data.indexOf('-') + 1).trim();
        // The open-ended marker is checked before any date parsing, because it would never parse
        // as yyyy.MM.dd.
        if (end.equals(context.getString(R.string.str_default_time))) {
            return true;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // With lenient parsing off, an impossible date such as 2035.13.40 throws and counts as
            // expired instead of rolling over into a later month.
            format.setLenient(false);
            Date endDate = format.parse(end);
            // Formatting today and parsing it back drops the time of day, so an end date equal to
            // today still passes.
            return !endDate.before(format.parse(format.format(new Date())));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 活体检测返回的图片 (名称 -> 文件路径); 结果无法解析时为 null
     */
    public Map<String, String> parseLivenessResult(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            // The token is stored before the images are read, so it can change even when this
            // method then returns null.
            verifyToken = jo.optString("delta");
            // getJSONObject throws when "images" is missing or is not an object, so that case also
            // returns null.
            JSONObject images = jo.getJSONObject("images");
            Map<String, String> files = new HashMap<>();
            for (Iterator<String> it = images.keys(); it.hasNext(); ) {
                String key = it.next();
                files.put(key, images.getString(key));
            }
            return files;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public String parseVerifyResult(String data) {
        try {
            return new JSONObject(data).optString("result");
        } catch (JSONException e) {
            // Text that is not JSON is returned as it is, so it can be shown to the user directly.
            return data;
        }
    }

    /**
     * 认证提交失败时服务器的信息 ("outnumber" 次数超限, "used" 身份证已被使用, 或其他文字)
     */
    public String parseVerifyError(String message) {
        // Null becomes "" so callers can compare it against "outnumber" or "used" without a null
        // check.
        return message == null ? "" : message.trim();
    }
}
