package com.telbelio.app.ahuitu.ui.msg.inform;

import com.telbelio.app.ahuitu.base.MvpFragment;

/**
 * 消息中心的通知页：系统消息、站内信、广播
 */
public class InformPresenter extends MvpFragment<InformView> {
}
