/*
 * Shares a web link to a social platform through the Umeng share SDK. share builds the content for
 * the chosen platform and hands it to a ShareAction from buildAction, which attaches
 * shareListener. The SDK then reports start, result, error and cancel to that listener, which
 * forwards each to the ShareCallback without the platform or the error. The platform passed to
 * share is independent of the one stored by setPlatform.
 */
package com.app.social;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    private Activity activity;
    private SHARE_MEDIA platform;
    private ShareCallback callback;
    private UMShareAPI shareApi;

    /**
     * Each override drops its platform and Throwable arguments and calls the matching
     * ShareCallback method when one was given.
     */
    private UMShareListener shareListener  = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (callback != null) {
                callback.onStart();
            }
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (callback != null) {
                callback.onResult();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (callback != null) {
                callback.onError();
            }
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    public ShareHelper(Activity activity, ShareCallback callback) {
        this.activity = activity;
        this.callback = callback;
        shareApi = UMShareAPI.get(activity);
    }

    public void share(SHARE_MEDIA platform, String title, String text, String url, UMImage uMediaObject) {
        // A null platform or url ends the call with no share and no callback.
        if (platform == null) {
            return;
        }

        if (url == null) {
            return;
        }

        // This web object is used only for non-SINA platforms; SINA below sends composed text and
        // the image instead.
        UMWeb web = new UMWeb(url);
        if (title != null && title.length() != 0) {
            web.setTitle(title);
        }
        // Unlike the SINA check below, whitespace-only text still becomes the description here.
        if (text != null && text.length() != 0) {
            web.setDescription(text);
        }

        if (uMediaObject != null) {
            web.setThumb(uMediaObject);
        }

        if (platform == SHARE_MEDIA.SINA) {
            String content;
            if (text != null && text.trim().length() != 0) {
                // Example: text "Hi", title "News" and url "u" give "Hi，Newsu"; the url is
                // appended with no separator.
                content = text + "，" + (title == null ? "" : title) + url; // 包含url
            } else {
                // Blank text drops the comma: a null title and url "u" give just "u".
                content = (title == null ? "" : title) + url; // 包含url
            }

            Log.d("share_url", url);

            // Sends the composed text with uMediaObject as the media; the title, description and
            // thumb set on web do not apply on this path.
            buildAction()
                    .setPlatform(platform)
                    .withText(content)
                    .withMedia(uMediaObject)
                    .share();
        } else {
            buildAction()
                    .setPlatform(platform)
                    .withMedia(web)
                    .share();
        }
    }

    public ShareAction buildAction() {
        // Gives null when no activity is held; otherwise a new ShareAction each call, so no
        // settings carry over between shares.
        ShareAction action = null;
        if (activity != null && shareListener != null) {
            action = new ShareAction(activity).setCallback(shareListener);
        }
        return action;
    }

    public UMShareAPI getShareApi() {
        return shareApi;
    }

    /**
     * Checks the platform from setPlatform, not the one passed to share.
     */
    public boolean isInstalled() {
        boolean can = false;
        if (activity != null && platform != null) {
            can = shareApi.isInstall(activity, platform);
        }
        return can;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /**
     * Affects only isInstalled and getPlatform. share takes its own platform argument.
     */
    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
