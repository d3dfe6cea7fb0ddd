package com.telbelio.app.ahuitu.adapter;

import android.view.View;

import java.util.List;

/**
 * 介绍页的 ViewPager 适配器, 与 ImagePagerAdapter 相同.
 */
public class IntroduceAdapter extends ImagePagerAdapter {

    public IntroduceAdapter(List<View> views) {
        super(views);
    }
}
