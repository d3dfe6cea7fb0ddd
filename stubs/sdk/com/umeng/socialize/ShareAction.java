/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): one share to one platform, a
 * share service that is not rebuilt. share() sends nothing: the callback hears onStart and then,
 * on the main thread, onResult when the platform's app is installed (UMShareAPI.isInstall), else
 * onError ("not installed").
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        final boolean installed = UMShareAPI.get(activity).isInstall(activity, target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (installed) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, new Throwable(target + " is not installed"));
                }
            }
        });
    }
}
