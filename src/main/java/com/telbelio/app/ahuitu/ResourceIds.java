/*
 * Exposes the generated styleable attribute array for ViewPagerWithIndicator so custom views can
 * read its XML attributes.
 */
package com.telbelio.app.ahuitu;

/**
 * 自定义控件读取属性用的 styleable（res/values/attrs.xml）
 */
public class ResourceIds {

    public static final class Styleables {
        public static final int[] ViewPagerWithIndicator = R.styleable.ViewPagerWithIndicator;
    }
}
