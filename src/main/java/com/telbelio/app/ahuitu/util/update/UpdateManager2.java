/*
 * Checks the server for a newer app version and offers a download. checkUpdate requests the
 * version text, and parseVersionResponse reads the sver field and builds the APK URL from it with
 * buildApkUrl. When isNewerVersion finds that version ahead of the installed version name,
 * showUpdateDialog asks the user. Choosing download either starts UpdateService through
 * startDownloadService when forceUpdate is set or hands the URL to UpdateManager, and each choice
 * is reported to the UpdateCallback as ACTION_NOW or ACTION_LATER. The downloadUrl and
 * latestVersion fields carry the parsed result from the response handler to the dialog buttons.
 */
package com.telbelio.app.ahuitu.util.update;

import io.reactivex.functions.Consumer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;

import org.json.JSONObject;

public class UpdateManager2 {

    /**
     * Values passed to UpdateCallback.onUpdateChoice: ACTION_NOW after the download button,
     * ACTION_LATER after the later button.
     */
    public static final int ACTION_NOW = 1;
    public static final int ACTION_LATER = 0;
    private static final String TAG = "UpdateManager";

    private static final String KEY_CHECK_VER = "checkver";
    private static final String KEY_SERVER_VER = "sver";
    private static final int REQUEST_CODE = 1;

    private Context context; /*上下文*/
    private Dialog dialog;  /*提示框*/
    private String currentVersion;  /*当前版本*/
    private String latestVersion;   /*最新版本*/
    private MyDialog updateDialog;  /*提示更新对话框*/
    private UpdateCallback callback;
    /**
     * Starts as the prefix from the updateurl string resource and is replaced by the full APK URL
     * once a server version has been parsed.
     */
    private String downloadUrl;

    /* 是否强制更新*/
    private boolean forceUpdate = false;


    public UpdateManager2(Context context, boolean forceUpdate, UpdateCallback callback) {
        this.context = context;
        this.forceUpdate = forceUpdate;
        this.callback = callback;
        this.downloadUrl = context.getString(R.string.updateurl);
        // Read once here, and again in isNewerVersion right before each comparison.
        currentVersion = AppUtil.getVersionName(context);
    }

    /**
     * 根据服务器返回的sver版本号构建下载Url
     * @param sver 服务器返回的sver版本号
     * @param oldUrl 下载地址前缀
     */
    private String buildApkUrl(String sver, String oldUrl) {

        StringBuilder builder = new StringBuilder(oldUrl);
        String[] verArray = sver.split("\\.");
        for (String temp : verArray) {
            builder.append(temp);
        }
        builder.append(".apk");
        return builder.toString();
    }

    public void checkUpdate() {
        if(context == null) return;

        // Only a successful response string is logged and parsed, and the dialog is shown from
        // within that handler.
        ApiRequests.getApiVersion().subscribe(new Consumer<String>(){
            @Override
            public void accept(String result) throws Exception {
                Log.d("version_data",result);
                parseVersionResponse(result);

            }
        }, new Consumer<Throwable>(){
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    /*显示更新对话框*/
    private void showUpdateDialog(){
        updateDialog = new MyDialog.DialogBuilder(context)
                .setTitle("更新")  /*对话框标题*/
                .setMessage("发现新的版本，请及时更新。")  /*对话框内容*/
                .setPositiveButton( /*确定按钮*/
                        "下载", new View.OnClickListener(){
                            @Override
                            public void onClick(View view){

                                // When forceUpdate is set the download runs through UpdateService
                                // with the server version as its title; otherwise the URL goes to
                                // UpdateManager through startDownload.
                                if (forceUpdate) {
                                    startDownloadService(context, downloadUrl, latestVersion);
                                } else {
                                    startDownload();
                                }
                                // callback is called without a null check, so one must be passed
                                // to the constructor before the dialog's buttons are used.
                                callback.onUpdateChoice(ACTION_NOW);
                                updateDialog.dismiss();

                            }
                        })
                .setNegativeButton(     /*否定按钮*/
                        "以后再说", new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {

                                updateDialog.dismiss();
                                callback.onUpdateChoice(ACTION_LATER);

                            }
                        })
                .setCancelable(false)  /*点击对话框外面不可取消对话框*/
                .create();                                                        /*创建*/
        updateDialog.show();  /*显示*/
    }

    /*隐藏提示框*/
    public void dismissDialog(){
        if (dialog!= null){
            dialog.dismiss();
        }
    }

    /*开始下载*/
    public void startDownload() {
        new UpdateManager(context, downloadUrl).startDownload();
    }

    private void parseVersionResponse(String result) {

            // This exact reply ends the check with no dialog and no logging.
            if (result.equals("-998")){
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                jsonObject.optInt(KEY_CHECK_VER);
                latestVersion = jsonObject.optString(KEY_SERVER_VER);
                // An absent or empty sver leaves nothing to offer, so parsing stops before
                // downloadUrl is touched.
                if (latestVersion == null || latestVersion.length() == 0) {
                    Log.i(TAG, "版本检查完毕");
                    return;
                }
                // Uses the current downloadUrl as the prefix and overwrites it, so the dialog's
                // buttons get the full file URL.
                downloadUrl = buildApkUrl(latestVersion, this.downloadUrl);
                Log.d("updata",""+downloadUrl);
                // Any exception while parsing, including a non-numeric version part reaching
                // Integer.valueOf in isNewerVersion, is caught below and shows no dialog.
                if (isNewerVersion(latestVersion)) {
                    showUpdateDialog();
                }

            } catch (Exception e) {
            }

    }

    private boolean isNewerVersion(String nextVer) {
        boolean nextIsLarger = false;
        if (nextVer != null) {
            currentVersion = AppUtil.getVersionName(context);
            String[] nextVerArray = nextVer.split("\\.");
            String[] currentVerArray = currentVersion.split("\\.");
            if (nextVerArray != null && currentVerArray != null) {
                if (nextVerArray.length < 4 || currentVerArray.length < 4) {
                    /**非合法的版本号*/
                } else if (!nextVerArray[0].equals(currentVerArray[0])) {
                    nextIsLarger = Integer.valueOf(nextVerArray[0]) > Integer.valueOf(currentVerArray[0]);
                } else if (!nextVerArray[1].equals(currentVerArray[1])) {
                    nextIsLarger = Integer.valueOf(nextVerArray[1]) > Integer.valueOf(currentVerArray[1]);
                } else if (!nextVerArray[2].equals(currentVerArray[2])) {
                    nextIsLarger = Integer.valueOf(nextVerArray[2]) > Integer.valueOf(currentVerArray[2]);
                } else if (!nextVerArray[3].equals(currentVerArray[3])) {
                    /*第四位版本号不参与比较*/
                }
            }
        }

        return nextIsLarger;
    }

    /**
     * Told which button the user pressed in the update dialog.
     */
    public interface UpdateCallback {

        public void onUpdateChoice(int action);
    }

    /**
     * 启动下载服务
     */
    public static void startDownloadService(Context context, String downloadUrl, String appTitle) {
        // Static so it can be started without an instance; showUpdateDialog passes latestVersion
        // as the title.
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("title", appTitle);
        context.startService(intent);
    }

}
