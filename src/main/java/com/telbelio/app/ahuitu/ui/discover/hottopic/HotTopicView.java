/*
 * Fragment-based view for the hot topic screen, driven by HotTopicActivity. It binds the header
 * views and then, once the activity has handed over the topic through setHotTalk, fills in the
 * title, creator, participant count, description and cover, and wires two tab pages, latest first
 * and hottest second, to the ViewPager. The show methods replace the adapter's list and the append
 * methods extend it, both only while adapter is non-null. Like and collect actions call
 * DiscoverService and report the outcome with a toast.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.GraphicAdapter;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.discover.hottopic.hotest.HotGraphicFragment;
import com.telbelio.app.ahuitu.ui.discover.hottopic.latest.LatestGraphicFragment;
import com.telbelio.app.ahuitu.util.ResourceUtil;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class HotTopicView extends BaseFragment<HotTopicActivity> implements GraphicAdapter.GraphicActionListener {

    @BindView(R.id.hottopic_bg_iv)
    ImageView hottopicBgIv;
    @BindView(R.id.hottopic_creator_tv)
    TextView hottopicCreatorTv;
    @BindView(R.id.hottopic_introduce_tv)
    TextView hottopicIntroduceTv;
    @BindView(R.id.hottopic_people_tv)
    TextView hottopicPeopleTv;
    @BindView(R.id.hottopic_tabs)
    TabLayout hottopicTabs;
    @BindView(R.id.hottopic_titlev)
    TitleView hottopicTitlev;
    @BindView(R.id.join_launch_tv)
    TextView mJoinLaunchTv;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.hottopic_vp)
    ViewPager hottopicVp;

    GraphicAdapter adapter;
    RecyclerView recyclerView;

    /**
     * The last lists passed to showLatest and showHot.
     */
    private List<Graphic> latestGraphics, hotGraphics;
    /**
     * Index 0 holds the latest page and index 1 the hottest, matching the titles in
     * HotTopicPagerAdapter.getPageTitle.
     */
    private Fragment[] tabFragments = new Fragment[2];
    private HotTalk hotTalk;
    private int selectedTab;

    private List<Graphic> pendingGraphics = new ArrayList<>();
    /**
     * Set by setHotTalk. The base builds the view once before the activity hands the topic over;
     * initView waits for the activity's own call.
     */
    private boolean topicHandedOver;


    @Override
    public int getLayoutId() {
        return R.layout.activity_hottopic;
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // The activity receives the join button's clicks; its onClick handles the join_launch_tv
        // id.
        ViewUtils.setClickListener(activity, mJoinLaunchTv);
    }

    @Override
    public void initView() {
        super.initView();
        // On the first build the early return skips everything below, the tab pages included.
        if (!topicHandedOver) {
            return;
        }
        tabFragments[0] = new LatestGraphicFragment();
        tabFragments[1] = new HotGraphicFragment();

        ResourceUtil.setTabIndicatorWidth(hottopicTabs, 40);

        if (hotTalk != null) {
            hottopicTitlev.setTitle(hotTalk.getTitle());

            // Creator and participant count are formatted into fixed labels with %s, so a null
            // value shows as "null".
            hottopicCreatorTv.setText(String.format("创建者：%s", hotTalk.getCreater()));
            hottopicPeopleTv.setText(String.format("参与人数：%s", hotTalk.getPartnum()));
            hottopicIntroduceTv.setText(hotTalk.getDesc());

            // Glide loads the cover centre-cropped into the header background.
            Glide.with(context).load(hotTalk.getCoverurl()).centerCrop().into(hottopicBgIv);
        }

        hottopicTitlev.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // A right title click closes the screen with result code 602 and an empty intent;
                // a left click does nothing.
                activity.setResult(602, new Intent());
                activity.finish();
            }
        });


        hottopicTabs.setupWithViewPager(hottopicVp);
        // The pager adapter holds the tabFragments array itself, so its pages are the two
        // fragments created above.
        hottopicVp.setAdapter(new HotTopicPagerAdapter(activity.getSupportFragmentManager(), tabFragments));


    }

    public void setHotTalk(HotTalk hotTalk) {
        this.hotTalk = hotTalk;
        // Marks the topic as delivered even when hotTalk is null; initView then builds the tabs
        // and leaves the header texts unset.
        topicHandedOver = true;
    }

    public void showLatest(List<Graphic> graphics) {
        if (adapter != null) {
            latestGraphics = graphics;
            // Both show methods replace the whole list and turn off load-more when the page does
            // not fill the RecyclerView.
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            adapter.setNewData(graphics);
        }
    }

    public void showHot(List<Graphic> graphics) {
        if (adapter != null) {
            hotGraphics = graphics;
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            adapter.setNewData(graphics);
        }
    }

    public void appendLatest(List<Graphic> graphics) {
        if (adapter != null) {
            // Both append methods end the pending load-more; an empty page also marks the list as
            // fully loaded, so no further load-more is triggered.
            adapter.addData(graphics);
            adapter.loadMoreComplete();
            if (graphics.size() == 0)
                adapter.loadMoreEnd();
        }
    }

    public void stopRefreshing() {
    }

    public void appendHot(List<Graphic> graphics) {
        if (adapter != null) {
            adapter.addData(graphics);
            adapter.loadMoreComplete();
            if (graphics.size() == 0)
                adapter.loadMoreEnd();

        }
    }

    @Override
    public void praise(int graphicId, int userId) {
        // The like result is reported only by a toast; the list itself is not changed.
        DiscoverService.praise(graphicId, userId).subscribe(new ApiCallback<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.show(activity, "点赞成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(activity, "点赞失败");

                    }
                }
        );
    }

    @Override
    public void collect(int graphicId, int userId) {

        // The collect result, like the like result, only produces a toast.
        DiscoverService.collect(graphicId, userId).subscribe(new ApiCallback<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.show(activity, "收藏成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(activity, "收藏失败");
                    }
                }
        );
    }

    public void onGraphicAction(int graphicId, int userId) {
    }

    /**
     * Page titles are fixed by position: position 0 is the latest tab and any other position is
     * the hottest.
     */
    static class HotTopicPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public HotTopicPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the array element directly, so position must stay below the array length of
            // 2.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "最新" : "最热";
        }
    }
}
