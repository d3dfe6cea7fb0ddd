/*
 * Shows the message screen as three custom tabs above a ViewPager of three fragments, with both
 * arrays kept in matching index order: 0 for system messages, 1 for inner letters and 2 for
 * broadcasts. initView first inflates the tab views and creates the fragments. It then hands the
 * fragment array to InformPagerAdapter, adds one tab per view and links pager and tabs in both
 * directions. The tab views stay in a field after setup so setRedPointVisible can toggle each
 * tab's red dot by position.
 */
package com.telbelio.app.ahuitu.ui.msg.inform;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.ui.msg.inform.broadcast.BroadcastFragment;
import com.telbelio.app.ahuitu.ui.msg.inform.innermess.InnerMessPresenter;
import com.telbelio.app.ahuitu.ui.msg.inform.sysmes.SysMessagePresenter;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.lang.reflect.Field;

/**
 * Description :消息界面
 */
public class InformView extends BaseFragment<InformPresenter> {

    @BindView(R.id.inform_tl)
    TabLayout informTl;
    @BindView(R.id.inform_vp)
    ViewPager informVp;

    /**
     * Entry i is the custom view of tab i and must line up with fragments[i]; setRedPointVisible
     * looks dots up here.
     */
    private View[] tabViews = new View[3];
    /**
     * Passed by reference to InformPagerAdapter, so this array and the adapter's array are the
     * same object.
     */
    private Fragment[] fragments = new Fragment[3];
    private InformPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inform;
    }

    @Override
    public void initView() {
        super.initView();
        //新建适配器
        initTabViews();
        initFragments();
        // Built only after both arrays are filled, because the adapter reads its page count from
        // the array length.
        pagerAdapter = new InformPagerAdapter(host.getChildFragmentManager(), fragments);
        for (View tabView : tabViews) {
            informTl.addTab(informTl.newTab().setCustomView(tabView));
        }
        // The limit equals the page count (3), and no page is ever more than two away from the
        // current one, so all three pages stay alive while swiping.
        informVp.setOffscreenPageLimit(fragments.length);
        informVp.setAdapter(pagerAdapter);
        //viewPager与TabLayout的两种关联方式
        informVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(informTl));
        // Tapping a tab switches the pager page; this and the listener above are both needed for
        // the two-way link.
        informTl.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(informVp));

    }

    private void initFragments() {
        fragments[0] = new SysMessagePresenter();
        fragments[1] = new InnerMessPresenter();
        fragments[2] = new BroadcastFragment();
    }

    @SuppressLint("NewApi")
    private void hackTabStripPadding() {
        Field stripField;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                stripField = informTl.getClass().getDeclaredField("mTabStrip");
                stripField.setAccessible(true);
                LinearLayout slidingTabStrip = (LinearLayout) stripField.get(informTl);

                for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                    View tabView = slidingTabStrip.getChildAt(i);

                    //remove padding for the tab
                    tabView.setPadding(0, 0, 0, 0);

                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                    layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.dimen_8_dip));
                    layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.dimen_8_dip));
                    tabView.setLayoutParams(layoutParams);
                    tabView.invalidate();
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void initTabViews() {
        // Inflated with a null parent, so the item's root layout params are ignored and the tab
        // supplies its own.
        View systemInform = LayoutInflater.from(context).inflate(R.layout.inform_tab_item, null);
        setTabText(systemInform, "系统消息");
        View innerLetter = LayoutInflater.from(context).inflate(R.layout.inform_tab_item, null);
        setTabText(innerLetter, "站内信");
        View broadcast = LayoutInflater.from(context).inflate(R.layout.inform_tab_item, null);
        setTabText(broadcast, "广播");

        // The order here decides tab order, and it must match the fragment order in initFragments.
        tabViews[0] = systemInform;
        tabViews[1] = innerLetter;
        tabViews[2] = broadcast;
    }

    /**
     * 给tab设置文本
     *
     * @param tabView tab的布局
     * @param text    文本
     */
    public void setTabText(View tabView, String text) {
        ((TextView) tabView.findViewById(R.id.inform_tab_tv)).setText(text);
    }

    /**
     * 设置红点的可见与否
     *
     * @param position   第几个Tab可见与否
     * @param visibility 红点View的可见性
     */
    public void setRedPointVisible(int position, int visibility) {
        // Position must be 0 to 2 or the array lookup throws ArrayIndexOutOfBoundsException;
        // visibility should be a View constant such as VISIBLE or GONE.
        LogUtil.log("informIN",position+" ");
        tabViews[position].findViewById(R.id.inform_rp).setVisibility(visibility);
    }


    /**
     * 适配器
     */
    static class InformPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;

        public InformPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it has no fragment for it yet,
            // and gets the instance built in initFragments.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
