/*
 * Subclass of NewHackViewPager that adds nothing beyond passing the two standard view constructors
 * through.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telbelio.app.ahuitu.baseproject.NewHackViewPager;

/**
 * 放可缩放图片（PhotoView）的 ViewPager：即 baseproject.NewHackViewPager
 */
public class HackViewPager extends NewHackViewPager {

    public HackViewPager(Context context) {
        super(context);
    }

    public HackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
