/*
 * Handles JPush broadcast intents by branching on the action string in onReceive. A registration
 * broadcast calls GlobalParam.sendJPushRegistration(). A received notification parses the EXTRA
 * JSON and posts an UpdateRed event on EventBus for comment and letter types. An opened
 * notification goes to handleNotificationOpened, which combines the JSON type with the UserSession
 * login state to choose which activity, or stack of activities, to launch. Custom message, rich
 * push and connection broadcasts are only logged, with bundleToString formatting the extras for
 * those logs, and isAppInBackground reads the app process importance from ActivityManager.
 */
package com.telbelio.app.ahuitu.jpush;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UpdateRed;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.msg.MsgActivity;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushMsgreceiver extends BroadcastReceiver {
    /**
     * Static because the static bundleToString also logs under this tag.
     */
    private static String logTag = "JPushMsgreceiver";
    private NotificationManager notificationManager;
    private MessageListener listener;

    public JPushMsgreceiver(MessageListener listener) {
        this.listener = listener;

    }

    /**
     * A public no-argument constructor lets the system create the receiver when it is declared in
     * the manifest; listener then stays null.
     */
    public JPushMsgreceiver() {

    }

    public interface MessageListener {
        void onMessageReceived(String json);
    }

    private void showRepeatingToast(final Toast toast, final int durationInMillis) {
        final Timer toastCountDown = new Timer();
        toastCountDown.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 1);
        new Timer().schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        toast.cancel();
                        toastCountDown.cancel();
                    }
                }, durationInMillis);
    }

    //极光推送
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch, including bundleToString on the extras, runs inside this try. Any
        // exception, such as one from a null Bundle or from handleNotificationOpened before its
        // own try block, is logged under "err1" and does not leave onReceive.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(logTag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.e("registerid first", "[MyReceiver] 接收Registration Id : " + bundle
                        .getString("cn.jpush.android.REGISTRATION_ID"));
                // The registration ID is only logged here; sendJPushRegistration is called without
                // it.
                GlobalParam.getInstance().sendJPushRegistration();
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) { //接受消息
                Log.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(logTag, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the key is absent, and the ID is only used in the
                // log line below.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // A missing or malformed EXTRA is swallowed here, so the UpdateRed event is
                // skipped but the notification ID is still logged.
                try {
                    String s = intent.getExtras().getString("cn.jpush.android.EXTRA");
                    JSONObject obj = new JSONObject(s);
                    String type = obj.optString("type");
                    Log.e("receiveJ", type);
                    // Only these three types post UpdateRed. For example {"type":"letter"} posts
                    // it, {"type":"graphic_released"} does not, and a JSON object without "type"
                    // gives "" from optString, which matches none.
                    if ("article_comment".equals(type) || "graphic_comment".equals(type) || "letter".equals(type)) {
                        EventBus.getInstance().post(new UpdateRed());
                    }
                } catch (Exception e) {
                }

                Log.d(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                // The login state is read at click time, not when the notification arrived, and it
                // decides whether the typed destinations can open.
                if (!UserSession.getInstance().isLoggedIn()) {

                    handleNotificationOpened(context, intent, false);

                } else {

                    handleNotificationOpened(context, intent, true);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(
                        "cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e("err1", Log.getStackTraceString(e));
        }
    }

    /**
     * 点击通知后按消息类型打开对应的界面
     *
     * @param context
     * @param intent
     * @param isLoggedIn
     */
    private void handleNotificationOpened(Context context, Intent intent, boolean isLoggedIn) {
        // The background state is only logged here; the launch below is chosen by the EXTRA type
        // and isLoggedIn.
        Log.d(logTag, "[MyReceiver] 用户点击打开了通知" + isAppInBackground(context));
        //打开自定义的Activity
        String s = intent.getExtras().getString("cn.jpush.android.EXTRA");

        Log.e("clickjson", String.valueOf(s));
        try {
            // A null or empty EXTRA becomes an empty object, so type is "" and control falls
            // through to the plain MainActivity branch.
            JSONObject obj = TextUtils.isEmpty(s) ? new JSONObject() : new JSONObject(s);
            String type = obj.optString("type");
            Intent i = null;
            Intent main = null;
            // Every typed branch also requires isLoggedIn, so a logged-out user always gets the
            // final MainActivity branch. The comment and letter branches open MsgActivity with
            // jpush_type 3, 2 or 1 (letter also sets toLetter), and each of them prepares a
            // MainActivity intent in main.
            if ("article_comment".equals(type) && isLoggedIn) {
                i = newActivityIntent(context, MsgActivity.class);
                i.putExtra("jpush_type", 3);
                main = newActivityIntent(context, MainActivity.class);
            } else if ("graphic_comment".equals(type) && isLoggedIn) {
                i = newActivityIntent(context, MsgActivity.class);
                i.putExtra("jpush_type", 2);
                main = newActivityIntent(context, MainActivity.class);
            } else if ("letter".equals(type) && isLoggedIn) {
                i = newActivityIntent(context, MsgActivity.class);
                i.putExtra("jpush_type", 1);
                i.putExtra("toLetter", true);
                main = newActivityIntent(context, MainActivity.class);
            } else if ("graphic_released".equals(type) && isLoggedIn) {
                i = newActivityIntent(context, MainActivity.class);
                i.putExtra("toworks", true);
            } else {
                i = newActivityIntent(context, MainActivity.class);
            }
            if (isAppInBackground(context)) {
                // When main is set, startActivities places MainActivity beneath MsgActivity, so
                // backing out of MsgActivity returns to MainActivity rather than closing the task.
                if (main == null) {
                    context.startActivity(i);
                } else {
                    context.startActivities(new Intent[]{main, i});
                }
            } else {
                if (main == null) {
                    context.startActivity(i);
                } else {
                    context.startActivities(new Intent[]{main, i});
                }
            }
        } catch (Exception e) {
            Log.e("qweqwe", e.getMessage());
        }
        // Runs after the launch attempt whether or not it succeeded, since the try above catches
        // every Exception.
        Log.e("jpushclck", bundleToString(intent.getExtras()));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the receiver's Context is not an Activity, and
     * startActivity from such a context without it throws.
     */
    private Intent newActivityIntent(Context c, Class<?> clazz) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(c, clazz);
        return i;
    }

    /**
     * 判断app是否处于后台
     */

    public static boolean isAppInBackground(final Context context) {
        // Returns as soon as it finds the first process whose name equals the package name: true
        // when its importance is anything other than IMPORTANCE_FOREGROUND (for example a visible
        // or service process), false when it is foreground. If no process of this package is
        // listed, the result is false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.processName.equals(context.getPackageName())) {

                Log.i("appiii", "此appimportace =" + info.importance + ",context.getClass().getName()=" + context
                        .getClass().getName());
                if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {//app进程处于后台

                    Log.i("appiii", "处于后台" + info.processName);

                    return true;
                } else {

                    Log.i("appiii", "处于前台" + info.processName);

                    return false;

                }
            }
        }
        return false;
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one "\nkey:…, value:…" line per extra. NOTIFICATION_ID is read as an int and
        // CONNECTION_CHANGE as a boolean, and EXTRA is expanded into one line per JSON key. For
        // example {"type":"letter"} becomes "key:cn.jpush.android.EXTRA, value: [type - letter]".
        // Every other key is read with getString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line at all, only a separate log entry.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(logTag, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json
                                .optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON adds no lines and is reported only in the log; the
                    // remaining keys are still formatted.
                    Log.e(logTag, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }


}
