/*
 * Wraps the Umeng share SDK to sign a user in through a third-party platform and keep the returned
 * name, token and user id. A caller sets the platform, then calls authorize, which asks the SDK
 * for platform info. The SDK reports back through authListener, which forwards start, error and
 * cancel to the AuthCallback. On completion, while the SDK still reports the platform authorized,
 * it revokes that authorization, stores the user data and then signals completion. After release,
 * authorize and deleteAuth return early and isAuthorized reports false.
 */
package com.app.social;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class AuthHelper {

    public static final String SCREEN_NAME_KEY = "screen_name";
    public static final String ACCESS_TOKEN_KEY = "access_token";

    private Activity activity;
    private SHARE_MEDIA platform;
    private AuthCallback listener;
    private UMShareAPI shareApi;
    /**
     * name, token and uid stay null until the first completion that carries a non-empty result.
     */
    private String name;
    private String token;
    private String uid;

    /**
     * Receives the result of the revoke started from authListener; every event is ignored, so the
     * revoke never reaches the AuthCallback.
     */
    private final UMAuthListener revokeListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Not final because release sets it to null, which makes authorize and deleteAuth return
     * early.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The callback is null when none was given or after release, so each event checks it
            // first.
            if (listener != null) {
                listener.onAuthStart();
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Completion reaches the listener only while the SDK reports the platform authorized.
            // deleteAuth passes this same authListener, so events from deleteAuth also arrive
            // here.
            if (listener != null && isAuthorized()) {
                // Revoke the authorization once the user info has arrived
                shareApi.deleteOauth(activity, platform, revokeListener);
                // Data is stored before onComplete, so getName, getToken and getUid already hold
                // the new values inside the callback.
                saveUserInfo(data);
                listener.onComplete();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (listener != null) {
                listener.onError();
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    };

    public AuthHelper(Activity activity, AuthCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.shareApi = UMShareAPI.get(activity);
        // Set once here, before any request, on the instance returned by UMShareAPI.get.
        shareApi.setShareConfig(new UMShareConfig().isNeedAuthOnGetUserInfo(true));
    }

    public void authorize() {
        // Without a platform from setPlatform this returns silently and no callback fires.
        if (platform == null || activity == null || authListener == null) { return; }
        // The result comes back through authListener, not as a return value.
        shareApi.getPlatformInfo(activity, platform, authListener);
    }

    public void deleteAuth() {
        if (platform == null || activity == null || authListener == null) { return; }
        shareApi.deleteOauth(activity, platform, authListener);
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public UMShareAPI getShareApi() {
        return shareApi;
    }

    public boolean isAuthorized() {
        boolean can = false;
        // Returns false until setPlatform is called, and after release.
        if (activity != null && platform != null) {
            can = shareApi.isAuthorize(activity, platform);
        }
        return can;
    }

    public boolean isInstalled() {
        boolean can = false;
        if (activity != null && platform != null) {
            can = shareApi.isInstall(activity, platform);
        }
        return can;
    }

    private void saveUserInfo(Map<String, String> data) {
        // A null or empty result keeps the previously stored name, token and uid.
        if (data == null || data.size() == 0) {
            return;
        }
        this.name = data.get(SCREEN_NAME_KEY);
        this.token = data.get(ACCESS_TOKEN_KEY);
        this.uid = getUserId(data);
        // Only the name and id are logged; the token is not written to the log.
        Log.d("thrid_info", "name = " + name + " id =" + uid);
    }

    /**
     * Picks the id key by platform, matched by string form: openid for WEIXIN, uid for SINA,
     * unionid for QQ. Any other platform, or a null or empty map, gives the empty string, and a
     * missing key gives null.
     */
    public String getUserId(Map<String, String> data) {
        String id = "";
        if (platform != null && data != null && data.size() != 0) {
            if (platform.toString().equals(SHARE_MEDIA.WEIXIN.toString())) {
                id = data.get("openid");
            } else if (platform.toString().equals(SHARE_MEDIA.SINA.toString())) {
                id = data.get("uid");
            } else if (platform.toString().equals(SHARE_MEDIA.QQ.toString())) {
                id = data.get("unionid");
            }
        }
        return id;
    }

    /**
     * Releases the SDK and this platform's handler, then clears every reference so the helper no
     * longer holds the Activity.
     */
    public void release() {
        shareApi.release();
        shareApi.getHandler(platform).release();
        shareApi = null;
        activity = null;
        authListener = null;
        listener = null;
        platform = null;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
