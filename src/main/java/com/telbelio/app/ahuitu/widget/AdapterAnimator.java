/*
 * BaseAnimation for the adapter library that returns one alpha animator, taking each item view
 * from fully transparent to fully opaque.
 */
package com.telbelio.app.ahuitu.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * 列表条目第一次出现时的动画: 淡入.
 */
public class AdapterAnimator implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
