/*
 * Hosts the home screen's two-page tab bar: a TabLayout tied to a ViewPager whose pages are a
 * FollowFragment and a HomeRecPresenter, opening on the second page. Tapping the search strip
 * starts SearchActivity. When onPauseVisible runs while a user is logged in, it requests that
 * user's details from ApiClient and stores the parsed result through LoginManager.
 * refreshCurrentPage lets outside code ask the page now shown to reload its data. Views are bound
 * in createView, and the Unbinder taken in onCreateView is released in onDestroyView.
 */
package com.telbelio.app.ahuitu.ui.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.TabPagerAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseFragment2;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.ui.main.UserDetailsParser;
import com.telbelio.app.ahuitu.ui.search.SearchActivity;
import com.telbelio.app.ahuitu.ui.tabhome.follow.FollowFragment;
import com.telbelio.app.ahuitu.ui.tabhome.recommend.HomeRecPresenter;
import com.telbelio.app.ahuitu.util.ResourceUtil;
import com.telbelio.app.ahuitu.util.TabStyleUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;

/**
 * 功能：关注、推荐界面
 */

public class HomeFragment extends BaseFragment2 {
    @BindView(R.id.hot_tl)
    TabLayout hotTl;
    @BindView(R.id.hot_vp)
    ViewPager hotVp;
    @BindView(R.id.home_search_ll)
    LinearLayout mHomeSearchLl;
    View rootView;

    Unbinder unbinder;

    private TabPagerAdapter pagerAdapter;
    /**
     * Titles are matched to pages by index, so they must stay in the same order as the addFragment
     * calls: index 0 is the follow page, index 1 the recommend page.
     */
    private String[] tabTitles = new String[]{"关注", "推荐"};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discovers, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
        Logger.debug("show_discover", "1 true");
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabTitles);
        pagerAdapter.addFragment(new FollowFragment());
        pagerAdapter.addFragment(new HomeRecPresenter());
        hotVp.setAdapter(pagerAdapter);
        // Tabs are created from the adapter here, so getTabAt(1) further down only works after
        // this call and while the adapter holds two pages.
        hotTl.setupWithViewPager(hotVp);

        hotTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabStyleUtil.setTabSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                TabStyleUtil.setTabSelected(tab, false);
            }

            // Reselecting the tab already shown changes nothing; style is swapped only on select
            // and unselect.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mHomeSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        ResourceUtil.setTabIndicatorMargin(hotTl, 15);
        // 默认显示的界面：0为关注界面，1为推荐界面
        hotTl.getTabAt(1).select();
        // false jumps straight to the recommend page without the smooth-scroll animation.
        hotVp.setCurrentItem(1, false);
    }

    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
        Logger.info("show_discover", "2 true");
    }

    @Override
    protected void onPauseVisible() {
        super.onPauseVisible();
        Logger.info("show_discover", "2 false");
        // Details are fetched only while logged in and still attached to an activity.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (getActivity() != null) {
                loadUserDetails();
            }
        }
    }

    public void refreshCurrentPage() {
        if (hotVp == null || pagerAdapter == null)
            return;
        // Every page in the adapter must implement ScrollableTab, otherwise this cast throws
        // ClassCastException for that page.
        ScrollableTab fragment = (ScrollableTab) pagerAdapter.getItem(hotVp.getCurrentItem());
        fragment.refreshData();
    }


    /**
     * 获取用户详细信息
     */
    public void loadUserDetails() {
        // A user id of 0 or missing user info ends the call with no request, since the token below
        // is read from that user info.
        if (LoginManager.getInstance().getUserId() == 0
                || LoginManager.getInstance().getUserInfo() == null) {
            return;
        }
        // The subscription is handed to addDisposable, and the id and token are passed as strings.
        // Success parses the response and saves it through LoginManager; failure logs the message
        // and shows the network-error toast.
        addDisposable(ApiClient.fetchUserDetails("" + LoginManager.getInstance().getUserId(),
                GlobalParam.getLoginInfo(), "" + LoginManager.getInstance().getUserInfo().token).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {
                Logger.debug("user_info", "" + response);
                UserDetails userDetails = UserDetailsParser.parse(response);
                LoginManager.getInstance().saveUserDetails(userDetails);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.debug("error_print", "" + throwable.getMessage());
                ToastUtil.show(HomeFragment.this.getActivity(), getString(R.string.str_net_error));
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
