package com.telbelio.app.ahuitu.ui.psw;

import a.a.f.r;
import a.a.x;

import com.telbelio.app.ahuitu.TelbelioApplication;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class PSWChangeApi extends ApiHelper {


    public static x<String> changePassword(String s){
        return ApiRequests.uploadFile(s,UserSession.getInstance().getUserId()+"", TelbelioApplication.getUserAgent());
    }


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
    protected r<String> createFilter() {
        return super.createFilter();
    }
}
