/*
 * Lists the current user's works that are under review on the server, 20 per page. fetch(p)
 * subscribes on an IO thread and maps and handles the result on the main thread. It parses the
 * items with the needs-processing state, merges them with the pages already loaded, and hands the
 * list and a "more" flag to the view. Item and child taps do nothing.
 */
package com.telbelio.app.ahuitu.ui.works.pic.checking;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.ui.showreel.PicVerifyHelper;
import com.telbelio.app.ahuitu.widget.status.StatusListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的作品-审核中：服务器上审核中的作品，按页加载
 */
public class CheckingFragment extends BaseFragment<CheckingView> implements StatusListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds every page loaded so far, in order; it is replaced on each successful fetch.
     */
    private List<PicVerify> list = new ArrayList<>();
    /**
     * The last page that loaded; load-more asks for page + 1, and a failure leaves it unchanged.
     */
    private int page = 1;

    @Override
    public void loadData() {
        view.setupAdapter(list, this, this, this);
        view.initStatusLayout(this);
        fetch(1);
    }

    private void fetch(final int p) {
        addDisposable(ApiRequests.getAppApiFormat().listReviewPics("" + UserSession.getInstance().getUserId(), p, GlobalParam.getUserAgent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultMapper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        List<PicVerify> pics = PicVerifyHelper.parsePicVerifyList(json, PicVerifyHelper.STATE_NEED_PROCESS);
                        // 一页 20 条，不足一页就没有更多了
                        int more = pics.size() == 20 ? 1 : 2;
                        page = p;
                        if (p > 1) {
                            // For a later page, the items already shown are put before the new
                            // ones. Example: 20 loaded items plus a second page of 5 give a list
                            // of 25. Page 1 starts the list over.
                            pics.addAll(0, list);
                        }
                        list = pics;
                        view.updateData(list, more);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A later page that fails lets the adapter offer a retry; a first page
                        // that fails shows the network-error state.
                        if (p > 1) {
                            view.adapter.loadMoreFail();
                        } else {
                            view.statusLayout.showNetError();
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        view.statusLayout.showLoading();
        fetch(1);
    }

    @Override
    public void onLoadMoreRequested() {
        fetch(page + 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
    }
}
