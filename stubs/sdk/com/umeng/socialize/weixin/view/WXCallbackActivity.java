/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): the activity WeChat returns to
 * after a login or share. The stand-in answers without WeChat, so nothing ever returns here; it is
 * a plain Activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
