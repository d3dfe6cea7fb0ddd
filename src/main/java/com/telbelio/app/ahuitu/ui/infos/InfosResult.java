/*
 * Parses an API reply string into a code and a message and reports whether the reply counts as
 * success. A bare "1" is success without any parsing; otherwise the string is read as JSON, and
 * its "code" decides.
 */
package com.telbelio.app.ahuitu.ui.infos;

import android.util.Log;

import com.telbelio.app.ahuitu.base.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InfosResult extends ApiHelper {
    private int code;
    private String message;

    public static final String CODE_KEY = "code";
    public static final String MESSAGE_KEY = "message";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    /**
     * Traced cases: "1" gives true with fields untouched; {"code":1} gives true; {"code":-1} gives
     * false; {"code":5} falls through to false with code 5; null gives false; invalid JSON gives
     * false and resets code to 0 and message to "".
     */
    public boolean parseResponse(String string) {
        boolean result = true;
        if (!"1".equals(string)) {
            if (string != null) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject != null) {
                        Log.d("debug", string);
                        // optInt and optString yield 0 and "" for missing keys instead of
                        // throwing.
                        this.code = jsonObject.optInt("code");
                        this.message = jsonObject.optString("message");
                        if (this.code == 1) {
                            return true;
                        }else if (this.code == -1){
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    this.code = 0;
                    this.message = "";
                }catch (ClassCastException e){
                    this.code = 0;
                    this.message = "";
                }
            }
            result = false;
        }
        return result;
    }
}
