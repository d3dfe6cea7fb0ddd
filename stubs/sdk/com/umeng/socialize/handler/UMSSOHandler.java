/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): the per-platform handler that
 * UMShareAPI.getHandler returns. No platform SDK is present, so it holds nothing to release.
 */
package com.umeng.socialize.handler;

public class UMSSOHandler {

    public void release() {
    }
}
