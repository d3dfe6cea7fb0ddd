/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): the platforms the app shares to
 * and logs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
