/*
 * Shows the current user's published works, loaded by one request that passes "0" as its last
 * argument, and parses them with the published state. There is no paging: refresh repeats the same
 * request, and load-more only passes the current list back to the view. Item and child clicks do
 * nothing.
 */
package com.telbelio.app.ahuitu.ui.works.pic.published;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.ui.showreel.PicVerifyHelper;
import com.telbelio.app.ahuitu.widget.status.StatusListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 我的作品-已发布：服务器上已发布的作品（从作品 id 0 之后全部取回）
 */
public class PublishedPicFragment extends BaseFragment<PublishedView> implements StatusListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The whole list is replaced by each successful fetch, and load-more reuses it unchanged.
     */
    private List<PicVerify> list = new ArrayList<>();

    @Override
    public void loadData() {
        view.initAdapter(list, this, this, this);
        view.showStatus(this);
        fetch();
    }

    private void fetch() {
        addDisposable(ApiRequests.releasePic("" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent(), "0")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        // Each result replaces the previous one; nothing is appended.
                        list = PicVerifyHelper.parseSearchResults(json, PicVerifyHelper.STATE_PUBLISHED);
                        view.updateList(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure, on first load or on refresh, shows the network-error state.
                        view.statusManager.showNetError();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        view.statusManager.showLoading();
        fetch();
    }

    @Override
    public void onLoadMoreRequested() {
        // No further request is made; the list already loaded goes back to the view with true.
        view.refreshList(list, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
    }
}
