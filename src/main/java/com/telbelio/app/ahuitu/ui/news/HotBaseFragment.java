/*
 * Shows a tab bar over a pager whose two pages, the news list then the sale screen, are built only
 * when the lazy-loading base calls onLazyLoad, using the views that createView bound.
 * applyTabMargins and dpToPx can re-space the tabs by reaching TabLayout's private tab strip
 * through reflection.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.NewsPagerAdapter;
import com.telbelio.app.ahuitu.base.LazyFragment;
import com.telbelio.app.ahuitu.ui.sale.SaleFragment;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.lang.reflect.Field;

public class HotBaseFragment extends LazyFragment {
    @BindView(R.id.hot_tl)
    TabLayout hotTl;
    @BindView(R.id.hot_vp)
    ViewPager hotVp;
    private NewsPagerAdapter pagerAdapter;
    View rootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_hot,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        LogUtil.debug("child_visiable","hot true");
          // The pages are fragments nested inside this one, so the child fragment manager owns
          // them; the order they are added in is the tab order.
          pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
          pagerAdapter.addFragment(new NewsPresenter());
          pagerAdapter.addFragment(new SaleFragment());
          // The adapter must be set first, because setupWithViewPager builds the tabs from it and
          // keeps tab and page selection in step.
          hotVp.setAdapter(pagerAdapter);
          hotTl.setupWithViewPager(hotVp);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("HotBaseFragment","visible");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtil.log("HotBaseFragment","onInvisible");
    }

    /**
     * Adds 0.5 before the cast to round to the nearest pixel: 10 dp at density 2.0 gives 20.5, so
     * 20 px; at density 1.5 it gives 15.5, so 15 px.
     */
    private int dpToPx(float dp) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Gives each tab an equal share of the strip's width, with 10 dp on each side and no padding;
     * setMarginStart and setMarginEnd need API 17, hence the version check and the lint
     * suppression.
     */
    @SuppressLint("NewApi")
    private void applyTabMargins() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // TabLayout keeps its tab container in a private field
                Field tabStrip = hotTl.getClass().getDeclaredField("mTabStrip");
                tabStrip.setAccessible(true);
                LinearLayout llTab = (LinearLayout) tabStrip.get(hotTl);
                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    params.setMarginStart(dpToPx(10));
                    params.setMarginEnd(dpToPx(10));
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
