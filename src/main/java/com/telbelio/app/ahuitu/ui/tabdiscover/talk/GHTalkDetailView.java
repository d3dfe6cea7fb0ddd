/*
 * Renders the topic detail screen: a header with title, creator, participant count, description
 * and cover image, plus two tabs over a ViewPager holding a LatestPresenter and a HotestPresenter
 * fragment. The activity calls bindTalkInfo once its topic is known or has failed to load. The
 * header is filled only when the topic is non-null, while the tabs, pager and back handler are set
 * up either way. Pressing back sets result 602 and finishes the activity.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.ui.tabdiscover.talk.hotest.HotestPresenter;
import com.telbelio.app.ahuitu.ui.tabdiscover.talk.latest.LatestPresenter;
import com.telbelio.app.ahuitu.util.ResourceUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * 话题详情
 *
 */

public class GHTalkDetailView extends BaseView<GHTalkDetailActivity> {
    @BindView(R.id.hottopic_titlev)
    TitleView hottopicTitlev;
    @BindView(R.id.hottopic_bg_iv)
    ImageView mHottopicBgIv;
    @BindView(R.id.hottopic_introduce_tv)
    TextView hottopicIntroduceTv;
    @BindView(R.id.hottopic_creator_tv)
    TextView hottopicCreatorTv;
    @BindView(R.id.hottopic_people_tv)
    TextView hottopicPeopleTv;
    @BindView(R.id.join_launch_tv)
    TextView mJoinLaunchTv;
    @BindView(R.id.hottopic_tabs)
    TabLayout hottopicTabs;
    @BindView(R.id.hottopic_vp)
    ViewPager hottopicVp;

    /**
     * Always two slots, filled in bindTalkInfo; the pager's page count comes from this length.
     */
    private Fragment[] fragments;

    public GHTalkDetailView(){
        fragments = new Fragment[2];

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hottopic;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Clicks on the join button go to the activity's onClick.
        ViewClickHelper.bindClick(presenter, mJoinLaunchTv);

    }
    public void bindTalkInfo(){
        // Each call creates new fragment instances, replacing any from an earlier call.
        fragments[0] = new LatestPresenter();
        fragments[1] = new HotestPresenter();

        if(presenter.talk!=null){
            hottopicTitlev.setTitle(presenter.talk.getTitle());
            // The creator and participant count are formatted into fixed labels, and the count is
            // shown with %s whatever its type.
            hottopicCreatorTv.setText(String.format("创建者：%s",presenter.talk.getCreater()));
            hottopicPeopleTv.setText(String.format("参与人数：%s",presenter.talk.getPartnum()));
            hottopicIntroduceTv.setText(presenter.talk.getDesc());
            Glide.with(context)
                    .load(presenter.talk.getCoverurl())
                    .centerCrop()
                    .into(mHottopicBgIv);

        }
        hottopicTitlev.setMyListener(new TitleView.TitleListener() {
            @Override
            public void onBackClick() {
                // Result code 602 with an empty intent tells the caller that the user left through
                // the title bar's back button.
                presenter.setResult(602,new Intent());
                presenter.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // The tabs take their titles from the pager adapter's getPageTitle.
        hottopicTabs.setupWithViewPager(hottopicVp);
        hottopicVp.setAdapter(new TalkPagerAdapter(presenter.getSupportFragmentManager(), fragments));
        ResourceUtil.setTabIndicatorWidth(hottopicTabs, 40);

    }

    /**
     * Serves the pre-built fragments by position; the title is "最新" for position 0 and "最热" for
     * any other position.
     */
    class TalkPagerAdapter extends FragmentPagerAdapter{
        private Fragment[] fragments;
        public TalkPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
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
