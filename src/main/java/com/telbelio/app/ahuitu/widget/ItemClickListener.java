package com.telbelio.app.ahuitu.widget;

/**
 * 第三代作品列表条目第一次出现时的动画：即 AdapterAnimator（淡入）
 */
public class ItemClickListener extends AdapterAnimator {
}
