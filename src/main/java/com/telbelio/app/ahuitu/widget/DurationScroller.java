/*
 * A Scroller whose five-argument startScroll ignores the duration passed in and uses the duration
 * stored in this object instead, 250 ms unless setScrollDuration changes it.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 250;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    //设置动画时间滑动速度，值越大滑动越慢，
    public void setScrollDuration(int Duration) {
        duration = Duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // After setScrollDuration(800), a call of startScroll(0, 0, 100, 0, 200) animates for 800
        // ms, not 200.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy);
    }
}
