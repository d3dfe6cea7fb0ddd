/*
 * Feeds a ViewPager an effectively endless banner. The pager reports a large fixed page count, and
 * each page maps back onto the list by remainder. Each page is a freshly built ImageView that
 * Glide loads and that is removed again in destroyItem. Tapping a page opens WebActivity with a
 * URL formatted from that banner's 1-based number and a fixed title.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.web.WebActivity;

import java.util.List;

/**
 * 轮播图：条目是图片地址或内置图片资源，循环显示（位置对数量取余）；点击打开第 n 张的说明网页
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * Page count reported when the list is non-empty. Positions 0 to 89999 wrap over the banners,
     * so with 3 banners page 89999 shows banner 89999 % 3 = 2.
     */
    private static final int MAX_COUNT = 90000;
    private Context context;
    private List banners;
    private int width;

    public BannerAdapter(Context context, List banners, int width) {
        this.context = context;
        this.banners = banners;
        this.width = width;
    }

    @Override
    public int getCount() {
        return banners != null && banners.size() > 0 ? MAX_COUNT : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a pager position onto the list. getCount returns 0 for a null or empty list, so
        // this remainder only runs with at least one banner.
        final int item = position % banners.size();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is requested at the given width and half that height, then cropped to fill.
        Glide.with(context)
                .load(banners.get(item))
                .placeholder(R.drawable.bg_placeholder)
                .override(width, width / 2)
                .centerCrop()
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string resource is used as a format with the 1-based banner number, so
                // banner index 0 becomes "1".
                String url = String.format(context.getString(R.string.str_banner_into), String.valueOf(item + 1));
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("turl", url);
                intent.putExtra("ttitle", context.getString(R.string.titleinfo));
                context.startActivity(intent);
            }
        });
        // The view is both added to the container and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
