package com.telbelio.app.ahuitu.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 点击图标时的放大回弹动画.
 */
public class AnimUtil {

    public static void play(View view) {
        ScaleAnimation anim = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(150);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    public static void playClickAnim(View view) {
        play(view);
    }
}
