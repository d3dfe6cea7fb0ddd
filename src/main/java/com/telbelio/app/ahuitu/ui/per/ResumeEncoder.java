/*
 * Builds the JSON text sent as the body of a resume request.
 */
package com.telbelio.app.ahuitu.ui.per;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人简介请求的 body：{"resume": 简介}
 */
public class ResumeEncoder {

    public static String encode(String resume) {
        JSONObject body = new JSONObject();
        try {
            // A null resume removes the key, so the body becomes "{}".
            body.put("resume", resume);
        } catch (JSONException e) {
            // A JSONException yields an empty body.
            return "";
        }
        return body.toString();
    }

    public static String encodeResume(String resume) {
        return encode(resume);
    }
}
