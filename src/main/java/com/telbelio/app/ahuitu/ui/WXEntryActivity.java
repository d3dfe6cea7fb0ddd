/*
 * Weixin callback screen; all its behaviour comes from WXCallbackActivity.
 */
package com.telbelio.app.ahuitu.ui;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
