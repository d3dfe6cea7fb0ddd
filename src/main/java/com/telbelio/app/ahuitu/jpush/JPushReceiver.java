/*
 * Receives JPush's results for tag, tag-check, alias and mobile-number operations. Each override
 * logs the JPushMessage at error level under its own "tag3" label and then passes it to the
 * matching JPushMessageReceiver method, so the SDK's own handling of every result still runs after
 * the log line.
 */
package com.telbelio.app.ahuitu.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 *
 */
public class JPushReceiver extends JPushMessageReceiver {


    /**
     * 回调设置标签操作结果
     *
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e("tag3 TagOperatorResult" ,  jPushMessage.toString());
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 回调验证是否存在标签操作结果
     *
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e("tag3 onCheck" ,  jPushMessage.toString());
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 回调别名设置结果
     *
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e("tag3 onAlias" ,  jPushMessage.toString());
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 回调手机号码设置结果
     *
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e("tag3 mobiaMumber" ,  jPushMessage.toString());
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }


}
