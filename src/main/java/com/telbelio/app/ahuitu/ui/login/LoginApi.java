/*
 * Builds and sends the login request and parses its reply. requestLogin builds parameters from a
 * stored LoginEvent and sends them itself. buildLoginParams builds the same kind of map from raw
 * values for LoginActivity.doLogin and adds the "s" flag. Both encrypt a credential array, ordered
 * differently for account and third-party logins, and sign a timestamp in seconds. The remaining
 * methods are string helpers for JSON values, QQ union ids and open id checks.
 */
package com.telbelio.app.ahuitu.ui.login;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.TokenUtil;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.JsonUtils;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.jni.NativeUtill;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : login Api
 */
public class LoginApi extends ApiHelper {

    public static Observable<ResponseResult> requestLogin(UserSession.LoginEvent loginEvent) {
        // For type 99 the array is name, hash, device info, soft id, then the type twice. For
        // other types the union id comes first and the nickname last. Appending "" turns a null
        // field into the text "null" instead of passing null.
        String up = loginEvent.loginType == 99 ?
                NativeUtill.encryLogin(new String[]{loginEvent.nickname + "", loginEvent.passwordHash + "", AppUtil.getDeviceInfo() + "", TokenUtil.getSoftId() + "", loginEvent.loginType + "", loginEvent.loginType + ""}) :
                NativeUtill.encryLogin(new String[]{loginEvent.thirdUnionId + "", loginEvent.passwordHash + "", AppUtil.getDeviceInfo() + "", TokenUtil.getSoftId() + "", loginEvent.loginType + "", loginEvent.nickname + ""});
        // Unix time in whole seconds, which is also signed into c; for example 1234567 ms gives t
        // = "1234".
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        String c = AppUtil.signRequest(t);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("m", "a");
        paramsMap.put("c", c);
        paramsMap.put("t", t);
        paramsMap.put("up", up);
        paramsMap.put("nm",loginEvent.nickname+"");

        // Unlike buildLoginParams, this map has no "s" entry.
        return ApiRequests.getAppApiFormat().login(paramsMap).unsubscribeOn(Schedulers.io());
    }

    public static UserIdentity parseUserIdentity(String json) {
        UserIdentity userIdentity;
        try {
            // Any parse failure gives an empty UserIdentity instead of an exception, so callers
            // always get a non-null object.
            userIdentity = JsonUtils.fromJson(json, UserIdentity.class);
        } catch (Exception e) {
            e.printStackTrace();
            userIdentity = new UserIdentity();
        }
        return userIdentity;
    }

    public static String getJsonString(String json, String key) {
        String val = "";
        try {
            JSONObject obj = new JSONObject(json);
            // A missing key and invalid JSON both give "".
            val = obj.optString(key,"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }
    /**
     * 截取该qq用户的unionid字段
     * @param str 返回的字符串
     * @return unionid
     */
    public String extractUnionId(String str){
        // Takes the text after the last ':' and returns what lies between its first two double
        // quotes. For ...,"unionid":"AB12"} the last part is "AB12"} and the result is AB12. A
        // match at index 0 is treated as absent.
        if(str.indexOf("unionid")>0){
            String arrays[] = str.split(":");
            if(arrays != null && arrays.length>0){
                String unionIds[] = arrays[arrays.length-1].split("\"");
                return unionIds[1];
            }
        }
        return "";
    }

    public boolean isValidOpenId(String openId){
        // The id is invalid when it is null, empty, starts with a digit, or has any character that
        // stripSpecialChars removes.
        if(openId == null || openId.length() ==0 ||  //openId为空，或者长度为0
                TextUtil.startsWithDigit(openId) ||  //openId以数字为开头
                (openId!= null && TextUtil.stripSpecialChars(openId).length() < openId.length())){ //openId包含特殊字符
            return false;
        }
        return true;
    }

    /**
     * 通过access_token获取用户openId(qq提供);
     * @param accessToken qq登陆得到的accessToken
     * @return https请求的url
     */
    private String buildQqUrl(String accessToken){
        // The token is appended to the query as given.
        return "https://graph.qq.com/oauth2.0/me?access_token="+accessToken+"&unionid=1";
    }


    /**
     * 构造登录参数
     * @param loginType 登录类型
     * @param nickName 登录昵称或者邮箱账号
     * @param passwordHash 对hash后的密码
     * @param thirdUnionId 第三方登录unionId
     * @return  Map
     */
    public static Map<String, String> buildLoginParams(int loginType, String nickName, String passwordHash, String thirdUnionId) {
        // Uses the same array order as requestLogin, but fields are not passed through +"", so a
        // null value reaches encryLogin as null.
        String up = loginType == 99 ?
                NativeUtill.encryLogin(new String[]{nickName, passwordHash, AppUtil.getDeviceInfo(), TokenUtil.getSoftId(), loginType + "", loginType + ""}) :
                NativeUtill.encryLogin(new String[]{thirdUnionId, passwordHash, AppUtil.getDeviceInfo(), TokenUtil.getSoftId(), loginType + "", nickName});
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        String c = AppUtil.signRequest(t);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("m", "a");
        paramsMap.put("c", c);
        paramsMap.put("t", t);
        paramsMap.put("up", up);
        paramsMap.put("nm",nickName);
        // "s" is set to "1" only in this builder.
        paramsMap.put("s","1");
        return paramsMap;
    }


}
