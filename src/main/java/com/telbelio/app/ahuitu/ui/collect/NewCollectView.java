/*
 * Binds the collection screen layout and builds a ViewPager with a photo tab and a graphic tab,
 * linked to a TabLayout. initView routes clicks on the back icon to the activity, which closes
 * itself. The activity calls setupTabs once it is created. The inner adapter keeps its fragments
 * in insertion order and gives each position a fixed title from a parallel array.
 */
package com.telbelio.app.ahuitu.ui.collect;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.ui.collect.frag.GraphicCollectFragment;
import com.telbelio.app.ahuitu.ui.collect.frag.PhotoCollectFragment;
import com.telbelio.app.ahuitu.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class NewCollectView extends BaseView {

    @BindView(R.id.collect_back_iv)
    ImageView mCollectBackIv;
    @BindView(R.id.collect_tl)
    TabLayout mCollectTl;
    @BindView(R.id.collect_vp)
    ViewPager mCollectVp;
    CollectPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        super.initView();
        ViewClickHelper.bindClick(activity , mCollectBackIv);
    }

    public void setupTabs(FragmentManager fm){
        // Because of this guard, only the first call creates fragments; later calls leave the
        // existing adapter and tabs untouched.
        if (pagerAdapter == null){
            pagerAdapter = new CollectPagerAdapter(fm);
            pagerAdapter.addFragment(new PhotoCollectFragment());
            pagerAdapter.addFragment(new GraphicCollectFragment());
            mCollectVp.setAdapter(pagerAdapter);
            // setupWithViewPager builds one tab per adapter page and takes each tab's text from
            // getPageTitle.
            mCollectTl.setupWithViewPager(mCollectVp);
            ResourceUtil.setTabPadding(mCollectTl , 10);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_all ;
    }

    class CollectPagerAdapter extends FragmentPagerAdapter{

        /**
         * Titles are looked up by position, so they must match the order of addFragment calls: 0
         * is the photo fragment and 1 the graphic fragment. A third fragment added without a third
         * title would make getPageTitle throw.
         */
        private String[] titles = new String[]{"照片","图文"};
        private List<Fragment> fragments = new ArrayList<>();

        public CollectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment){
            // contains compares by equals, so adding the same fragment instance twice keeps one
            // page.
            if (!fragments.contains(fragment)){
                fragments.add(fragment);
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
