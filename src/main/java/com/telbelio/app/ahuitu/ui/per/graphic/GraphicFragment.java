/*
 * Shows a user's graphic posts page by page. loadData attaches the status view and the adapter,
 * then loadPage fetches a page for uid, merges it into graphics and passes the whole list to the
 * view. Load-more asks for the page after the last one loaded, and refresh starts again at page 1.
 * A tap opens the detail screen for the tapped item, while praise and collect send their state
 * straight to HomeService.
 */
package com.telbelio.app.ahuitu.ui.per.graphic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.adapter.GraphicAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.tabhome.HomeService;
import com.telbelio.app.ahuitu.widget.status.StatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的图文页：该用户发布的图文，按页加载；点开进入图文详情，点赞、收藏直接提交
 */
public class GraphicFragment extends BaseFragment<PerGraphicView> implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, StatusListener,
        GraphicAdapter.GraphicActionListener {

    private static final String KEY_UID = "uid";
    private String uid;
    /**
     * The last page number that arrived. A failed request leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;
    private List<Graphic> graphics = new ArrayList<>();

    public static GraphicFragment newInstance(String uid) {
        GraphicFragment fragment = new GraphicFragment();
        Bundle args = new Bundle();
        args.putString(KEY_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // A missing bundle or key leaves uid as an empty string rather than null.
        uid = bundle == null ? "" : bundle.getString(KEY_UID, "");
    }

    @Override
    public void loadData() {
        view.setupStatusView(this);
        view.setupAdapter(graphics, this, this, this);
        loadPage(1);
    }

    private void loadPage(final int number) {
        ApiClient.<List<Graphic>>parsed(ApiClient.getFormService().getPerGraphics(uid, number, ApiClient.userId()),
                new TypeToken<List<Graphic>>() {
                }.getType()).subscribe(new ResponseObserver<List<Graphic>>(this) {
            @Override
            public void onSuccess(List<Graphic> data) {
                // An answer that arrives after the view is gone, or that carries no data, is
                // dropped.
                if (view == null || data == null) {
                    return;
                }
                // Page 1 starts a fresh list, so a refresh replaces the items instead of appending
                // to them.
                if (number == 1) {
                    graphics = new ArrayList<>();
                }
                graphics.addAll(data);
                page = number;
                // The second argument is true only for an empty later page. For example, page 3
                // returning nothing sends true, while an empty page 1 sends false.
                view.updateDataWithMore(graphics, data.isEmpty() && number > 1);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null && view.statusView != null) {
                    view.statusView.showNetError();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        Intent intent = new Intent(getActivity(), GraphicsDetailActivity.class);
        // position indexes graphics, so the adapter must show this same list in the same order.
        intent.putExtra("graphicID", "" + graphics.get(position).getGraphicid());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(page + 1);
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void praise(int graphicId, int state) {
        // The subscriber overrides nothing, so the outcome is left to ResponseObserver's own
        // handling.
        HomeService.praise(graphicId, state).subscribe(new ResponseObserver<String>(this) {
        });
    }

    @Override
    public void collect(int graphicId, int state) {
        HomeService.favorite(graphicId, state).subscribe(new ResponseObserver<String>(this) {
        });
    }
}
