package com.telbelio.app.ahuitu.ui.msg;

/**
 * 消息中心。与 MsgNewActivity 是同一个界面（MsgNewView）；启动它的 intent 可带 jpush_type 选择页签
 */
public class MsgActivity extends MsgNewActivity {
}
