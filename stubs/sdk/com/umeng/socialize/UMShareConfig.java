/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): options given to
 * UMShareAPI.setShareConfig.
 */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /**
     * Whether getPlatformInfo asks for authorization first.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
