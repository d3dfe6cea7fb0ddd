/*
 * Builds login-related requests and payloads: a text request to QQ's OAuth "me" endpoint, small
 * JSON bodies that carry a login type, and a payload whose VCode field encodeLoginCode derives
 * from session data. It also turns a third-party binding state into a list of numeric type codes.
 * The static methods read the current user from UserSession, so they need a signed-in session to
 * be present.
 */
package com.telbelio.app.ahuitu.ui.setting.manager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.util.Log;

import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.ThridLoginState;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestHelper {
    private Context context;
    private String qqApiUrl;
    private StringBuilder buffer = new StringBuilder();

    /**
     * Fetches the response body as text on the IO scheduler; the caller chooses where to observe
     * it.
     */
    public Observable<String> getQQUnionId(String token) {
        return ApiRequests.getApkApiDefault()
                .fetchText(buildQQUnionIdUrl(token))
                .subscribeOn(Schedulers.io());
    }

    private String buildQQUnionIdUrl(String accessToken) {
        // The token is appended as given, and the unionid=1 parameter is always added.
        return "https://graph.qq.com/oauth2.0/me?" + "access_token=" + accessToken + "&unionid=1";

    }


    /**
     * Produces {"logintype": type}, or null if a JSONException is thrown.
     */
    public String buildLoginTypeJson(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("logintype", type);
            return json.toString();
        } catch (
                JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * subType, not type, picks the VCode rule in encodeLoginCode, and when that returns null the
     * whole payload is null. The JSON holds logintype, loginid, Vlogintype and the VCode text that
     * AppUtil.encodeBytes makes from those bytes.
     */
    public static String buildLoginPayload(int type, String loginId, int subType) {
        byte[] psw = encodeLoginCode(subType, loginId);
        Log.e("byteCode", (psw == null) + " ");
        if (psw == null) return null;
        String codeString = AppUtil.encodeBytes(psw);
        JSONObject json = new JSONObject();
        try {
            json.put("logintype", type);
            json.put("loginid", loginId);
            json.put("Vlogintype", subType);
            json.put("VCode", codeString);
            return json.toString();
        } catch (
                JSONException e) {
            Log.e("exception", e.getMessage() + " " + e.toString());
            e.printStackTrace();
            return null;
        }


    }

    /**
     * 登录的类型不同， 验证信息(Vcode) 的生成逻辑也不同
     * 1 . logintype 为 99 时
     * Vcode 为 GBK(用户名) ＋ 密码哈希值 中间的16 位
     * 2. 其他登录类型
     * Vcode 为 登录 ID ＋ 登录类型
     */

    public static byte[] encodeLoginCode(int type, String loginId) {
        byte[] result = null;
        // This branch does not use the loginId argument; it takes the session's login ID, so with
        // ID "abc" and type 3 the bytes are those of "abc3" in the platform default charset.
        if (type != 99) {

            String code = UserSession.getInstance().getLoginInfo().getLoginId();
            Log.e("packageByteCode", code + " " + type);
            byte[] src = (code + type).getBytes();
            result = new byte[src.length];
            System.arraycopy(src, 0, result, 0, src.length);

        } else {
            try {
                String name = UserSession.getInstance().getUsername();

                String psw = UserSession.getInstance().getLoginInfo().getPasswordHash();
                Log.e("exception2",name+" "+(psw != null));
                // Returns null unless both values exist and the hash is longer than 24 characters;
                // a 32-character hash keeps characters 8 to 23.
                if(name==null||psw==null) return null;
                if(psw.length()<=24) return null;
                psw=psw.substring(8, 24);

                byte[]nameUTF=name.getBytes("utf-8");
                // Decoding the UTF-8 bytes back gives the same name, which is then encoded as GBK.
                // A two-letter ASCII name gives two bytes, so with the 16 hash characters the
                // result is 18 bytes.
                String e=new String(nameUTF,"utf-8");

                byte[] nameByte = (e).getBytes("gbk");
                byte[] pswByte = (psw).getBytes();
                result = new byte[nameByte.length + pswByte.length];
                System.arraycopy(nameByte, 0, result, 0, nameByte.length);
                System.arraycopy(pswByte, 0, result, nameByte.length, pswByte.length);
                Log.d("psw_code", "encpy_" + result.length);
            } catch (UnsupportedEncodingException e) {
                Log.e("exception 2",e.getMessage()+" "+e.toString());
            }
        }
        return result;
    }

    /**
     * 收集已绑定的第三方登录类型
     */
    public ArrayList collectBoundLoginTypes(ThridLoginState state) {
        // Codes are added in a fixed order: QQ as 1, WX as 3 and WB as 4. Only the exact string
        // "1" counts as bound, and an empty list means nothing is bound.
        ArrayList types = new ArrayList();
        if ("1".equals(state.getQQ())) {
            types.add(1);
        }
        if ("1".equals(state.getWX())) {
            types.add(3);
        }

        if ("1".equals(state.getWB())) {
            types.add(4);
        }

        return types;

    }
}
