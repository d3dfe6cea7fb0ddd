/*
 * Adds no behavior to BaseLayout; its two constructors only pass their arguments through, so the
 * layout can be created in code or inflated from XML.
 */
package com.telbelio.app.ahuitu.ui.empty;

import android.content.Context;
import android.util.AttributeSet;

import com.telbelio.app.ahuitu.widget.BaseLayout;

/**
 * 网页加载失败/加载中的提示层, 与 widget.BaseLayout 相同:
 * setErrorType(0) 隐藏, 1 显示网络错误(可点击重试), 2 显示加载中.
 */
public class EmptyLayout extends BaseLayout {

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
