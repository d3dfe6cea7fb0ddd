/*
 * Sends a new password body for the current user and reads the numeric code from the server reply.
 */
package com.telbelio.app.ahuitu.ui.psw;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class PSWChangeApi extends ApiHelper {


    public static Observable<String> changePassword(String s){
        return ApiRequests.setPassword(s,UserSession.getInstance().getUserId()+"", GlobalParam.getUserAgent());
    }


    /**
     * Returns -1 when the reply is not a JSON object, but 0 when it parses and lacks a code, since
     * optInt defaults to 0.
     */
    public static int parseResultCode(String s){
        int code = -1 ;
        try {

            JSONObject object = new JSONObject(s);
            code = object.optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }
    @Override
    protected Predicate<String> createFilter() {
        return super.createFilter();
    }
}
