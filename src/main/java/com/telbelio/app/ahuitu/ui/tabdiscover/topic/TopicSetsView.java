/*
 * Shows the topic list inside a pull-to-refresh layout. The adapter is created on the first
 * setTopics call, and every result then goes through updateTopics, which replaces the data and
 * sets the load-more state. Tapping a row opens TopicDetailActivity with that topic's title, cover
 * URL, type, introduction and id as extras. The swipe spinner is turned on in initView and turned
 * off by the activity's request callbacks.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.TopicDetail;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;

import java.util.List;

public class TopicSetsView extends BaseView<TopicSetsActivity> {
    @BindView(R.id.topic_back_iv)
    ImageView mTopicBackIv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.z_topic_list)
    RecyclerView mTopicList;
    TopicAdapter adapter;

    /**
     * Footer shown by the adapter while another page is loading.
     */
    LoadingFooter loadingHelper = new LoadingFooter();


    @Override
    public void initView() {
        super.initView();
        mTopicList.setItemAnimator(new CustomItemAnimator());
        mTopicList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        // Starts the spinner before the first request; only the activity's result handlers clear
        // it.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(activity);
    }

    /**
     * topicDetail must not be null, since its size is read; an empty list marks the end of
     * loading.
     */
    public void setTopics(List<TopicDetail> topicDetail) {
        if (adapter == null) {
            // Created with null data; updateTopics below fills it right after, including on this
            // first call.
            adapter = new TopicAdapter(rootView.getContext(), null);
            adapter.disableLoadMoreIfNotFullPage(mTopicList);
            adapter.setLoadMoreView(loadingHelper);
            mTopicList.setAdapter(adapter);
            // The empty view is attached to the list's parent, so it needs mTopicList to already
            // be in a ViewGroup.
            adapter.setEmptyView(R.layout.layout_coupon_empty, (ViewGroup) mTopicList.getParent());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent it = new Intent(context, TopicDetailActivity.class);
                    // Reads from the outer view's adapter field, which is the same adapter, and
                    // looks up the row by its position in getData.
                    TopicDetail tpdetail = (TopicDetail) TopicSetsView.this.adapter.getData().get(position);
                    it.putExtra("title", tpdetail.getTitle());
                    it.putExtra("pic_url", tpdetail.getCover_url());
                    it.putExtra("type", tpdetail.getType());
                    it.putExtra("introduce", tpdetail.getIntroduce());
                    it.putExtra("id", tpdetail.getId());
                    context.startActivity(it);
                }
            });

        }
        updateTopics(topicDetail, topicDetail.size() == 0);
    }

    /**
     * Does nothing before setTopics has created the adapter.
     */
    public void updateTopics(List<TopicDetail> topicDetail, boolean isEmpty) {
        if (adapter != null) {
            adapter.disableLoadMoreIfNotFullPage(mTopicList);
            adapter.setNewData(topicDetail);
            adapter.loadMoreComplete();
            // An empty result calls loadMoreEnd so the footer shows that no more pages follow.
            if (isEmpty)
                adapter.loadMoreEnd();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_z_topic;
    }


    /**
     * One row layout per topic; items that are not TopicDetail are bound to nothing.
     */
    public class TopicAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        Context context;

        public TopicAdapter(Context ct, @Nullable List<T> data) {
            super(R.layout.item_topic_list, data);
            context = ct;
        }


        @Override
        protected void convert(BaseViewHolder helper, T item) {
            if (item instanceof TopicDetail) {
                ImageView imageView = helper.getView(R.id.topic_cover_iv);
                Glide.with(context)
                        .load(((TopicDetail) item).getCover_url())
                        .into(imageView);
                // Title and introduction are trimmed, so both must be non-null.
                helper.setText(R.id.topic_title_tv, ((TopicDetail) item).getTitle().trim());
                helper.setText(R.id.topic_summary, ((TopicDetail) item).getIntroduce().trim());
                helper.setText(R.id.topic_num_tv, ((TopicDetail) item).getPviews() + "");

                // Types 1, 2 and 3 each show one of three badges and hide the other two; any other
                // value leaves the badges as the recycled row last had them.
                if ((((TopicDetail) item).getType()) == 1) {
                    helper.getView(R.id.z_topic_collecting).setVisibility(View.VISIBLE);
                    helper.getView(R.id.z_topic_select).setVisibility(View.GONE);
                    helper.getView(R.id.z_topic_hot).setVisibility(View.GONE);
                } else if ((((TopicDetail) item).getType()) == 2) {
                    helper.getView(R.id.z_topic_collecting).setVisibility(View.GONE);
                    helper.getView(R.id.z_topic_select).setVisibility(View.VISIBLE);
                    helper.getView(R.id.z_topic_hot).setVisibility(View.GONE);
                } else if ((((TopicDetail) item).getType()) == 3) {
                    helper.getView(R.id.z_topic_collecting).setVisibility(View.GONE);
                    helper.getView(R.id.z_topic_select).setVisibility(View.GONE);
                    helper.getView(R.id.z_topic_hot).setVisibility(View.VISIBLE);
                }
                // A stoptime of 0 hides the deadline label; otherwise, for example, stoptime 5
                // shows "距截稿:5 天".
                if (((TopicDetail) item).getStoptime() == 0) {
                    helper.getView(R.id.remind_days_tv).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.remind_days_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.remind_days_tv, "距截稿:" + (((TopicDetail) item).getStoptime()) + " 天");
                }
            }

        }
    }
}
