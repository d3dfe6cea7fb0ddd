/*
 * Stand-in for the JPush Android SDK (not served by any registry): receives the results of tag,
 * alias and mobile-number operations. The push service is not part of this build, so a result
 * arrives only as a broadcast whose "operation" extra names it ("tag", "check_tag", "alias",
 * "mobile_number"); the other extras fill the JPushMessage.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String operation = intent.getStringExtra("operation");
        JPushMessage message = new JPushMessage(intent.getIntExtra("sequence", 0),
                intent.getIntExtra("errorCode", 0), intent.getStringExtra("alias"),
                intent.getStringExtra("tags"), intent.getStringExtra("mobileNumber"));
        if ("tag".equals(operation)) {
            onTagOperatorResult(context, message);
        } else if ("check_tag".equals(operation)) {
            onCheckTagOperatorResult(context, message);
        } else if ("alias".equals(operation)) {
            onAliasOperatorResult(context, message);
        } else if ("mobile_number".equals(operation)) {
            onMobileNumberOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
