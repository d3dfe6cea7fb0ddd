/*
 * Supplies a ViewPager with fragments from an internal list, one page per fragment in the order
 * they were added. add does not notify the adapter, so fragments added after the pager has read
 * the count need a notifyDataSetChanged call from the caller.
 */
package com.telbelio.app.ahuitu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面适配器，页面按 add 的先后排列
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position past the added fragments; the pager only
        // asks for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
