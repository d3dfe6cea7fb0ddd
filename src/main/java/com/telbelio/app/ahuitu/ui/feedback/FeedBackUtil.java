/*
 * Static helpers for the feedback feature that build the device description and the JSON body sent
 * with a feedback message. They also read and write a flag for new feedback through SpCache under
 * PREF_NAME and KEY_NEW_FEED_BACK. Two more methods create network Observables for the feedback
 * list and for the entries of one thread. Those two take the user ID and user agent from
 * UserSession and GlobalParam at call time and pass the stream through ApiHelper's
 * applySchedulers.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import io.reactivex.Observable;

import android.content.Context;
import android.os.Build;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.FeedBackAllBean;
import com.telbelio.app.ahuitu.model.bean.FeedBackDetailBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.SpCache;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackUtil extends ApiHelper {

    /**
     * Joins the app version, Build.BRAND, Build.MODEL and size into one "|"-separated line. size
     * is appended as given, so a null size becomes the text "null".
     */
    public static String buildDeviceInfo(Context context, String size) {

        String version = AppUtil.getVersionName(context);
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("版本:")
                .append(version).append("|")
                .append("手机品牌:")
                .append(Build.BRAND).append("|")
                .append("手机型号:")
                .append(Build.MODEL).append("|")
                .append("尺寸:").append
                        (size);
        return stringBuffer.toString();
    }

    /**
     * Builds the body for a reply: pid carries the thread ID fbid, type is fixed at 2, and
     * additional carries the device line from buildDeviceInfo. If JSONObject throws, the trace is
     * printed and the empty starting string is returned.
     */
    public static String buildFeedBackJson(int fbid, String content, String deviceInfo) {
        String feedBackJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", fbid);
            jsonObject.put("content", content);
            jsonObject.put("type", 2);
            jsonObject.put("additional", deviceInfo);
            feedBackJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return feedBackJson;
    }

    /**
     * Passes true as the default to SpCache, and the cast expects a Boolean back for this key.
     */
    public static boolean isNewFeedBack(Context context){
        return (boolean) SpCache.getValue(PREF_NAME,context,
                KEY_NEW_FEED_BACK,true);
    }


    public static void setNewFeedBack(boolean isNew,Context context){
        SpCache.putValue(PREF_NAME,context,
                KEY_NEW_FEED_BACK,isNew);
    }

    public static Observable<BaseBean<List<FeedBackAllBean>>> getAllFeedBacks(){
        // The user ID becomes a string by concatenation with an empty string.
        return ApiRequests.getAppApiCustom().getAllFeedBacks( UserSession.getInstance().getUserId()+"",  GlobalParam.getUserAgent())
                .compose(ApiHelper.applySchedulers());
    }

    public static Observable<BaseBean<List<FeedBackDetailBean>>> getFeedBackDetails(int fbid){
         // The thread ID fbid is sent as a string alongside the same user ID and user agent used
         // for the full list.
         return     ApiRequests.getAppApiCustom().getFeedBackDetail(UserSession.getInstance().getUserId()+""
                , fbid+"", GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }
    public static final String PREF_NAME = "FEED_BACK";
    public   static final String  KEY_NEW_FEED_BACK = "new_feed_back";

}
