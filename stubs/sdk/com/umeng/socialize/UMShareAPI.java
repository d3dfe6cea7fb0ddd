/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): the entry point for third-party
 * login, a sign-in service that is not rebuilt. A platform counts as installed when its app
 * (WeChat com.tencent.mm, QQ com.tencent.mobileqq, Weibo com.sina.weibo) is in the package
 * manager. Without it every login or authorization request ends in onError ("not installed") on
 * the main thread; with it getPlatformInfo authorizes the platform and completes with this
 * device's identity there (ids made from the platform and Settings.Secure.ANDROID_ID, so one
 * device keeps one identity per platform), and deleteOauth drops the authorization. Nothing is
 * sent anywhere.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;
    /** the app each platform signs in and shares through */
    private static final Map<SHARE_MEDIA, String> PACKAGES = new EnumMap<>(SHARE_MEDIA.class);

    static {
        PACKAGES.put(SHARE_MEDIA.WEIXIN, "com.tencent.mm");
        PACKAGES.put(SHARE_MEDIA.WEIXIN_CIRCLE, "com.tencent.mm");
        PACKAGES.put(SHARE_MEDIA.QQ, "com.tencent.mobileqq");
        PACKAGES.put(SHARE_MEDIA.QZONE, "com.tencent.mobileqq");
        PACKAGES.put(SHARE_MEDIA.SINA, "com.sina.weibo");
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, UMSSOHandler> handlers = new EnumMap<>(SHARE_MEDIA.class);
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * No platform activity is ever started (the answers come straight back), so there is no result
     * to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Keeps no activity or listener past a call, so there is nothing to drop.
     */
    public void release() {
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (!isInstall(activity, platform)) {
            notInstalled(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
            return;
        }
        final Map<String, String> info = userInfo(activity, platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                authorized.add(platform);
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, info);
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (!isInstall(activity, platform)) {
            notInstalled(platform, UMAuthListener.ACTION_DELETE, listener);
            return;
        }
        authorized.remove(platform);
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
                }
            });
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String app = PACKAGES.get(platform);
        if (app == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized UMSSOHandler getHandler(SHARE_MEDIA platform) {
        UMSSOHandler handler = handlers.get(platform);
        if (handler == null) {
            handler = new UMSSOHandler();
            handlers.put(platform, handler);
        }
        return handler;
    }

    /** this device's user on the platform, under the keys the callers read */
    private static Map<String, String> userInfo(Activity activity, SHARE_MEDIA platform) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = platform.name().toLowerCase(Locale.US) + device;
        Map<String, String> info = new HashMap<>();
        info.put("uid", id);
        info.put("openid", id);
        info.put("unionid", id);
        info.put("screen_name", platform.name().toLowerCase(Locale.US) + "_" + Integer.toHexString(id.hashCode()));
        info.put("access_token", UUID.nameUUIDFromBytes(id.getBytes()).toString());
        return info;
    }

    private void notInstalled(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action, new Throwable(platform + " is not installed"));
            }
        });
    }
}
