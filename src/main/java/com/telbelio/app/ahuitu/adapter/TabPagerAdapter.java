/*
 * Serves a list of fragments to a ViewPager with one tab title per page, three titles by default.
 * The page count comes from the titles, not from the fragment list, so the list must hold at least
 * as many fragments as there are titles before the pager asks for them.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<Fragment> fragments;
    public  String[] titles = new String[]{"需处理", "待审核", "已发布"};

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        Log.e("qwe"," "+(fm==null));
    }


    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * 只给标题，页面随后由 addFragment 按标题的顺序加入
     */
    public TabPagerAdapter(FragmentManager fm, String[] titles) {
        // Starts from an empty list so addFragment has a list to append to.
        this(fm, new ArrayList<Fragment>(), titles);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
