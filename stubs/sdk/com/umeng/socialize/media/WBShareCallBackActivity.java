/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): the activity Weibo returns to
 * after a share. The stand-in answers without Weibo, so nothing ever returns here; it is a plain
 * Activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
