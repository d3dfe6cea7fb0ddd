/*
 * Drives the topic list screen: after creation it sets up the view, fetches topic sets from
 * HomeService and wires the back arrow to finish. Pull-to-refresh runs the same fetch again. On
 * success the topics go to TopicSetsView.setTopics and load-more is re-enabled; both success and
 * failure stop the refresh spinner, which the view starts in initView.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.TopicDetail;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.tabhome.HomeService;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;

import java.util.List;

public class TopicSetsActivity extends ActivityPresenter<TopicSetsView> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        view.initView();
        loadTopics();
        view.mTopicBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call starts a new request; nothing cancels an earlier one, so repeated refreshes each
     * deliver a result.
     */
    private void loadTopics() {
        HomeService.getInstance().getTopicSets(new ResponseObserver(this) {
            @Override
            public void onSuccess(Object o) {
                // The response is cast without a check, so it must be a List of TopicDetail or the
                // cast fails when the list is read.
                List<TopicDetail> tpdetail = (List<TopicDetail>) o;
                handleTopics(tpdetail);
            }

            public void handleTopics(List<TopicDetail> tpdetail) {
                // Skips the update if the view is no longer attached to this presenter.
                if (view != null) {
                    Logger.log("hottdeal12", tpdetail.toString());
                    view.setTopics(tpdetail);
                    view.adapter.setEnableLoadMore(true);
                    view.mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {


                // The adapter is only created by the first successful setTopics. Until then, a
                // failure only stops the spinner.
                if (view != null) {
                    if (view.adapter != null) {
                        view.adapter.setEnableLoadMore(true);
                    }
                    view.mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_back_iv:
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        //刷新数据
        loadTopics();
    }
}
