/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): the animation an
 * item row plays when it first appears (BaseQuickAdapter.openLoadAnimation).
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {

    Animator[] getAnimators(View view);
}
