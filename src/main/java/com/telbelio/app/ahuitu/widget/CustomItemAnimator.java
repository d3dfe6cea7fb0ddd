package com.telbelio.app.ahuitu.widget;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表(RecyclerView)的条目动画.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
}
