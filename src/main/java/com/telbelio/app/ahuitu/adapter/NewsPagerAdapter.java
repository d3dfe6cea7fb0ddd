/*
 * Supplies fragments to a view pager in the order they were added, and takes each tab title from a
 * fixed two-entry array by position.
 */
package com.telbelio.app.ahuitu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    /**
     * getPageTitle indexes this array by page position, so it holds titles for pages 0 and 1.
     */
    private String[] titles = {"资讯","最新出售"};

    private List<Fragment> fragments = new ArrayList<>();



    public NewsPagerAdapter(FragmentManager fm) {

        super(fm);

    }



    public void addFragment(Fragment fragment) {

        // A fragment that is already present is ignored, so the page count is the number of
        // distinct fragments added.
        if(!fragments.contains(fragment))

            fragments.add(fragment);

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
