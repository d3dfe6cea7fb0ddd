/*
 * A single callback, fired when the retry view in a status layout is tapped.
 */
package com.telbelio.app.ahuitu.widget.status;

/**
 * 第三代列表的状态层监听：空数据、网络错误布局中的重试被点击
 */
public interface StatusListener {

    void onRefresh();
}
