/*
 * Handles JPush broadcasts delivered as intents, and onReceive chooses what to do from the action
 * string. For a received notification it reads the type field of the JSON extra and, for known
 * types, posts an UpdateRed event on the app's EventBus. For an opened notification it asks
 * LoginManager whether a user is logged in and passes the answer to handleNotificationClick. That
 * method maps the type to an activity intent and, when the app is in the background, starts a
 * main-screen intent beneath it. bundleToString flattens the extras, including the pairs of the
 * JSON extra, for the log lines.
 */
package com.telbelio.app.ahuitu.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.UpdateRed;
import com.telbelio.app.ahuitu.ui.comment.CommentAllActivity;
import com.telbelio.app.ahuitu.ui.fans.FansActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.notice.NoticeSumActivity;
import com.telbelio.app.ahuitu.ui.pletter.PerLetterSetActivity;
import com.telbelio.app.ahuitu.ui.tabdiscover.talk.GHTalkDetailActivity;
import com.telbelio.app.ahuitu.ui.tabdiscover.topic.TopicDetailActivity;
import com.telbelio.app.ahuitu.ui.web.WebActivity;
import com.telbelio.app.ahuitu.util.ClipboardUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class JPushCusReceiver extends BroadcastReceiver {
    /**
     * Put in the jpush_type extra of the click intents: letter, graphic_comment, article_comment,
     * broadcast_topic and broadcast_subject each map to their own constant here.
     */
    public static final int TYPE_LETTER = 1;
    public static final int TYPE_GRAPHIC_COMMENT = 2;
    public static final int TYPE_ARTICLE_COMMENT = 3;
    public static final int TYPE_TOPIC = 4;
    public static final int TYPE_SUBJECT = 5;

    private static String TAG = "JPushCusReceiver";
    private NotificationManager nm;
    private MessageListener listener;
    public interface MessageListener {
        void onMessage(String message);
    }

    /**
     * A receiver declared in the manifest is created by the system through a public no-argument
     * constructor.
     */
    public JPushCusReceiver(){}
    public JPushCusReceiver(MessageListener listener){
        this.listener = listener;
    }

    /**
     * 重复Toast
     *
     */
    private void showToastRepeatedly(final Toast toast, int duration){
        // Two timers work together: this one calls show() at once and then every millisecond,
        // keeping the toast up past its own length. The second fires once after duration
        // milliseconds and cancels the toast and then this timer. For example, duration 5000 keeps
        // the toast on screen for about five seconds.
        Timer toastCountDown = new Timer();//计时器
        toastCountDown.schedule(new TimerTask() {
            public void run() {
                toast.show();//显示Toast
            }
        }, 0, 1);
        final Timer stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            public void run() {
                toast.cancel();
                toastCountDown.cancel();//结束toast显示的计时器
            }
        }, duration);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch sits inside this catch-all, so a null bundle or missing extra is logged
        // under err1 and the broadcast is otherwise dropped.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            // The registration ID itself is only logged; GlobalParam is asked to send the
            // registration.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.e("registerid first" ,"[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
                GlobalParam.getInstance().sendJPushRegistration();
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The custom message and its extra are read only so that they can be logged.
                String messge = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                Log.d(TAG, "收到了自定义消息@@消息内容是:"+messge);
                Log.d(TAG, "收到了自定义消息@@消息extra是:"+extras);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt gives 0 when the ID key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // A null or malformed EXTRA makes the JSONObject constructor throw; the empty
                // catch drops that, so the notification ID is still logged below.
                try {
                    String clickJson = intent.getExtras().getString("cn.jpush.android.EXTRA");
                    JSONObject jsonObject = new JSONObject(clickJson);
                    String type = jsonObject.optString("type");
                    Log.e("receiveJ" ,  type);
                    // Several types share one UpdateRed code: both comment types post 101, the
                    // three recommendation types 114 and the two like types 113. Any other type
                    // posts nothing.
                    if("article_comment".equals(type) || "graphic_comment".equals(type)){
                        EventBus.getInstance().post(new UpdateRed(101));
                    }
                    else if("letter".equals(type)){
                        EventBus.getInstance().post(new UpdateRed(140));
                    }
                    else if("new_rec_pic".equals(type) || "new_topic_pic".equals(type) || "new_rec_graphic".equals(type)){
                        EventBus.getInstance().post(new UpdateRed(114));
                    }
                    else if("new_graphic_zan".equals(type) || "new_pic_zan".equals(type)){
                        EventBus.getInstance().post(new UpdateRed(113));
                    }
                    else if("new_fans".equals(type)){
                        EventBus.getInstance().post(new UpdateRed(120));
                    }
                }catch (Exception e){

                }
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // The login state becomes isMain. When it is false, only the broadcast types and
                // pic_comment open their own screens, and every other type falls through to the
                // main screen.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    handleNotificationClick(context, intent, false);
                } else {
                    handleNotificationClick(context, intent, true);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            Log.e("err1", Log.getStackTraceString(e));
        }
    }

    private void handleNotificationClick(Context context, Intent intent, boolean isMain) {

        // When ClipboardUtil reports the app as in the background, a launcher-style main intent is
        // prepared so the target screen opens over the main screen.
        boolean fromBack = ClipboardUtil.isBackground(context);
        String clickJson = intent.getExtras().getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "[MyReceiver] 用户点击打开了通知" + "\nfromback" + fromBack + "\nclickJson " + clickJson);
        Intent mainIntent = null;
        Intent clickIntent = null;
        if(fromBack){
            mainIntent = createMainIntent(context, MainActivity.class);
        }
        try {
            // An empty or null extra becomes an empty object, so type is empty and the final else
            // opens the main screen.
            JSONObject jsonObject = TextUtils.isEmpty(clickJson) ? new JSONObject() : new JSONObject(clickJson);
            String type = jsonObject.optString("type");
            if("article_comment".equals(type) && isMain) {//文章评论
                clickIntent = createActivityIntent(context, CommentAllActivity.class);
                clickIntent.putExtra("jpush_type", TYPE_ARTICLE_COMMENT);
            }else if("graphic_comment".equals(type) && isMain) {//图文评论
                clickIntent = createActivityIntent(context, CommentAllActivity.class);
                clickIntent.putExtra("jpush_type", TYPE_GRAPHIC_COMMENT);
            }
            else if("letter".equals(type) && isMain) {//私信
                clickIntent = createActivityIntent(context, PerLetterSetActivity.class);
                clickIntent.putExtra("jpush_type", TYPE_LETTER);
                clickIntent.putExtra("toLetter", true);
            } else if ("graphic_released".equals(type) && isMain) {//图文发布成功
                // Release and rejection results open MainActivity itself on a tab, so mainIntent
                // is cleared and only this one MainActivity intent is started.
                clickIntent = createMainTabIntent(context,MainActivity.class,202);
                mainIntent = null;
            } else if ("graphic_rejected".equals(type) && isMain) {//图文审核失败
                clickIntent = createMainTabIntent(context, MainActivity.class, 201);
                mainIntent = null;
            } else if ("broadcast_subject".equals(type)) {//热聊话题
                // optInt gives 0 when subject_id is absent or not a number; a zero ID leaves
                // clickIntent null, so at most the background main intent starts.
                int subjectId = jsonObject.optInt("subject_id");
                if (subjectId != 0) {
                    clickIntent = createActivityIntent(context, GHTalkDetailActivity.class);
                    clickIntent.putExtra("hot_talk_id", subjectId);
                    clickIntent.putExtra("jpush_type", TYPE_SUBJECT);
                }
            } else if ("broadcast_topic".equals(type)) {//广播话题
                int topicId = jsonObject.optInt("topic_id");
                if (topicId != 0) {
                    clickIntent = createActivityIntent(context, TopicDetailActivity.class);
                    clickIntent.putExtra("topic_id", topicId);
                    clickIntent.putExtra("jpush_type", TYPE_TOPIC);
                }
            } else if ("broadcast_banner".equals(type)) {//广播横幅
            } else if ("new_fans".equals(type) && isMain) {//新关注
                clickIntent = createActivityIntent(context, FansActivity.class);
                // The user ID is joined with an empty string so that the extra is a String.
                clickIntent.putExtra("see_id",LoginManager.getInstance().getUserId()+"");
                clickIntent.putExtra("mine_type",0);
                clickIntent.putExtra("list_type",0);
            } else if ("new_graphic_zan".equals(type) && isMain) {//赞在图文
                Log.d("retrofit_grp","grpid ="+jsonObject.optInt("graphic_id"));
                clickIntent = createActivityIntent(context, NoticeSumActivity.class);
            } else if ("new_pic_zan".equals(type) && isMain) {//赞在图
                int picId = jsonObject.optInt("pic_id");
                clickIntent = createActivityIntent(context, NoticeSumActivity.class);
            } else if ("pic_comment".equals(type)) {//评论在图
                clickIntent = createActivityIntent(context, CommentAllActivity.class);
            } else if ("broadcast_link".equals(type)) {//广播网站

                String title = jsonObject.optString("title");
                String url = jsonObject.optString("link");
                clickIntent = createActivityIntent(context, WebActivity.class);
                // Together with CLEAR_TOP from createActivityIntent, SINGLE_TOP lets an existing
                // WebActivity receive the new URL instead of being recreated.
                clickIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                clickIntent.putExtra("turl", url);
                clickIntent.putExtra("ttitle", title);
            } else if (isMain && ("new_rec_pic".equals(type) || "new_topic_pic".equals(type) || "new_rec_graphic".equals(type))) {//推荐在图 图文
                clickIntent = createActivityIntent(context, NoticeSumActivity.class);
            } else {

                // Reached by unknown types and by the login-only types when no one is logged in.
                mainIntent = createMainIntent(context, MainActivity.class);
            }

            // There are four outcomes: no intents starts nothing, and a lone click or main intent
            // starts just that one. With both, startActivities puts the main screen first, so the
            // click target sits on top and Back returns to the main screen.
            if(mainIntent == null){
                if(clickIntent != null)
                    context.startActivity(clickIntent);
            }else{
                if(clickIntent == null){
                    context.startActivity(mainIntent);

                }else{
                    Intent[] intents = { mainIntent, clickIntent };
                    context.startActivities(intents);
                }
            }
        }catch (Exception e)
        {
            // A malformed extra lands here, and no activity is started.
            Log.e("qweqwe" , e.getMessage());
        }
        // Runs even after a failure above, logging the full extras of the opened notification.
        Log.e("jpushclck" ,  bundleToString(intent.getExtras()));
    }

    /**
     * ACTION_MAIN with CATEGORY_LAUNCHER and RESET_TASK_IF_NEEDED starts the app the way the
     * launcher does, bringing an existing task forward; NEW_TASK is required because the
     * receiver's context is not an activity.
     */
    private Intent createMainIntent(Context context, Class<?> parentClass) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setClass(context, parentClass);
        return intent;
    }

    /**
     * NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP finishes any
     * activities above an existing instance of the target in its task.
     */
    private Intent createActivityIntent(Context context, Class<?> parentClass) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, parentClass);
        return intent;
    }

    /**
     * Uses the same flags as createActivityIntent and adds the caller's tab id (202 for released,
     * 201 for rejected) along with fixed routeMain and dialog_show extras.
     */
    private Intent createMainTabIntent(Context context, Class<?> parentClass, int tabId) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, parentClass);
        intent.putExtra("routeMain", -101);
        intent.putExtra("child_tab", tabId);
        intent.putExtra("dialog_show",false);
        return intent;
    }

    // 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        // Expects a non-null bundle, since keySet is called on it directly.
        StringBuilder sb = new StringBuilder();
        // The notification ID and connection flag are read with their typed getters, because
        // getString would not return their int or boolean values.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra adds no line to the result; only an info line is logged.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON pair gets its own line under the outer key; for example, an
                        // extra of {"type":"letter"} appends "key:cn.jpush.android.EXTRA, value:
                        // [type - letter]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure only skips this key; the loop goes on appending the other
                    // keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
