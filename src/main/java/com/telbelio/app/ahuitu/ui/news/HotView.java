/*
 * Builds the hot-activities screen. A back button closes the host activity. A ViewPager holds two
 * pages, a SaleFragment and then a NewsPresenter, and is linked to a TabLayout so that each page
 * gets a tab.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.FragmentAdapter;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.ui.news.NewsPresenter;
import com.telbelio.app.ahuitu.ui.sale.SaleFragment;
import com.telbelio.app.ahuitu.util.ResourceUtil;

/**
 * 热门活动
 */

public class HotView extends BaseFragment<HotActivity> {
    @BindView(R.id.hot_back_iv)
    ImageView hotBackIv;
    @BindView(R.id.hot_tl)
    TabLayout hotTl;
    @BindView(R.id.hot_vp)
    ViewPager hotVp;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot;
    }

    @Override
    public void initView() {
        super.initView();
        hotBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Uses the activity's fragment manager, so the pages are managed by the activity rather
        // than by this fragment.
        adapter = new FragmentAdapter(activity.getSupportFragmentManager());
        adapter.add(new SaleFragment());
        adapter.add(new NewsPresenter());
        hotVp.setAdapter(adapter);
        // This must follow setAdapter so the TabLayout builds its tabs from the adapter's pages,
        // in the order they were added.
        hotTl.setupWithViewPager(hotVp);
        ResourceUtil.setTabPadding(hotTl,15);
    }
}
