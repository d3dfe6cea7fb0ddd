/*
 * Builds a header with a row of hot-topic titles for a list. attachTo inflates the header once and
 * remembers the container, and bindAdapter moves the header into the adapter. bindPresenter starts
 * the request, and each response rebuilds the row. attachTo must run before bindAdapter, because
 * bindAdapter reads headerView.
 */
package com.telbelio.app.ahuitu.ui.tabhome.helper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ClickDelegate;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.tabdiscover.talk.GHTalkDetailActivity;

import java.util.List;

/**
 * 列表头部的热门话题：话题标题排成一行，点开进入话题详情。attachTo 给出头部所在的容器，
 * bindAdapter 把头部加到列表，bindPresenter 之后加载话题
 */
public class HomeHeaderHelper {

    private final Context context;
    private View headerView;
    private LinearLayout talksLayout;
    private BaseQuickAdapter adapter;
    private ViewGroup parent;

    public HomeHeaderHelper(Context context) {
        this.context = context;
    }

    public void attachTo(ViewGroup parent) {
        this.parent = parent;
        // The header is inflated only on the first attachTo. Later calls reuse it and only update
        // the parent.
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.layout_discover_header, parent, false);
            talksLayout = headerView.findViewById(R.id.discover_talks_ll);
        }
    }

    public void bindAdapter(BaseQuickAdapter adapter, int index) {
        // Android refuses to add a view that already has a parent, so the header is detached from
        // any previous parent first. This allows bindAdapter to be called again.
        if (headerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        this.adapter = adapter;
        adapter.addHeaderView(headerView);
    }

    public void bindPresenter(Object presenter) {
        // The presenter is passed to the observer only if it is a ClickDelegate. Otherwise null is
        // passed.
        DiscoverService.getHotTalks().subscribe(new ResponseObserver<List<HotTalk>>(
                presenter instanceof ClickDelegate ? (ClickDelegate) presenter : null) {
            @Override
            public void onSuccess(List<HotTalk> talks) {
                showTalks(talks);
            }
        });
    }

    private void showTalks(List<HotTalk> talks) {
        // Old titles are cleared first, so a repeated load replaces the row instead of duplicating
        // it.
        talksLayout.removeAllViews();
        for (final HotTalk talk : talks) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_discover_talk, talksLayout, false);
            // Each title is wrapped in hash marks. Example: a topic titled Spring shows as
            // #Spring#.
            item.setText("#" + talk.getTitle() + "#");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GHTalkDetailActivity.class);
                    // The whole HotTalk object goes to the detail screen as the hottalk extra.
                    intent.putExtra("hottalk", talk);
                    context.startActivity(intent);
                }
            });
            talksLayout.addView(item);
        }
    }

    /**
     * Only hides the header. It stays in the adapter, and a later load still fills it.
     */
    public void hide() {
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }
}
