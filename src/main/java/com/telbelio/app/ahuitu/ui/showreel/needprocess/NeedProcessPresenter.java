/*
 * Fragment that drives the state "3" records list through its NeedProcessView delegate. On each
 * resume, PicVerifyHelper decides whether the three-minute cache has expired. If it has, fetchPage
 * requests a server page, clears local state "3" rows when the page is 1, stores the parsed
 * records, and then calls loadLocal. If it has not, loadLocal shows the stored rows directly. Both
 * paths display from the database. The shared page counter governs load-more, retry and how errors
 * are shown. onViewReady creates the adapter and status manager, so it has to run before any
 * loading.
 */
package com.telbelio.app.ahuitu.ui.showreel.needprocess;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.showreel.PicVerifyHelper;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.status.RetryListener;

import java.util.ArrayList;
import java.util.List;


public class NeedProcessPresenter extends MvpFragment<NeedProcessView>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
                BaseQuickAdapter.RequestLoadMoreListener, RetryListener {
    public static final String SHOW_REEL_TAG = "show_reel";
    /**
     * Next server page to request: reset to 1 on a due refresh and advanced only after a full page
     * of 20 arrives.
     */
    private int  page = 1;
    /**
     * List last loaded from the database; child clicks index into it, so it must stay in step with
     * the adapter's data.
     */
    private List<PicVerify> items=new ArrayList<>();

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The fragment registers itself as item-click, child-click and load-more listener; the
        // list is still empty at this point.
        presenter.initAdapter(items,this,this,this);
        // Builds the status overlay with this fragment as the retry listener and starts it in the
        // loading state.
        presenter.setTitleListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfDue();
    }
    private void refreshIfDue() {
        PicVerifyHelper.isRefreshNeeded(PicVerifyHelper.STATE_NEED_PROCESS, PicVerifyHelper.EXPIRE_3_MIN)//三分钟刷新一次
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A due refresh restarts at page 1 so the first response replaces the
                        // cached set.
                        if (aBoolean){//从网络获取
                            page=1;
                            fetchPage();
                        }else{//从数据库加载本地
                            loadLocal();
                        }
                    }
                });
    }
    /**
     * 从数据库获取本地尚未处理的验片
     */
    public void loadLocal(){
        addSubscription(Observable.create(new ObservableOnSubscribe<List<PicVerify>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PicVerify>> e) throws Exception {
                PicVerifyDao picVerifyDao = DaoManager.getInstance().getDaoSession().getPicVerifyDao();
                List<PicVerify> list = picVerifyDao.queryBuilder()
                        .where(PicVerifyDao.Properties.State.eq("3"))
                        .orderDesc(PicVerifyDao.Properties.Pic_date)
                        .orderDesc(PicVerifyDao.Properties.Pic_code).build().list();
                e.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<PicVerify>>() {
                @Override
                public void accept(List<PicVerify> picVerifyList) throws Exception {
                    // items is replaced by the same list handed to the adapter, so click positions
                    // map to the rows shown.
                    items=picVerifyList;
                    if (picVerifyList.size() == 0) {
                        presenter.statusManager.showEmpty();
                    }else if (picVerifyList.size()%20==0){
                        showList(picVerifyList, 1);
                    }else{
                        showList(picVerifyList, 0);
                    }
                }
            }));
    }

    /**
     * 从网络获取数据
     */
    private void fetchPage() {
        addSubscription(PicVerifyHelper.fetchReviewPics(page)
                .flatMap(new Function<String, ObservableSource<List<PicVerify>>>() {
                    @Override
                    public ObservableSource<List<PicVerify>> apply(String s) throws Exception {
                        List<PicVerify> characterList = null;
                        PicVerifyDao picVerifyDao = DaoManager.getInstance().getDaoSession().getPicVerifyDao();
                        // Only the first page clears the cached state "3" rows, so page 1 replaces
                        // the set while later pages add to it.
                        if (page==1) {//服务器第一页数据=》删除本地state为3的记录
                            characterList = picVerifyDao.queryBuilder()
                                    .where(PicVerifyDao.Properties.State.eq("3"))
                                    .build().list();
                            if (characterList != null && characterList.size() > 0) {
                                picVerifyDao.deleteInTx(characterList);
                            }
                        }
                        // The parsed list is emitted as one item for the storing and display steps
                        // that follow.
                        List<PicVerify> picList= PicVerifyHelper.parsePicVerifyList(s,3);
                        return Observable.fromArray(picList);
                    }
                })
                .doOnNext(new Consumer<List<PicVerify>>() {
                    @Override
                    public void accept(List<PicVerify> characterVerifyList) throws Exception {
                        PicVerifyDao picVerifyDao = DaoManager.getInstance().getDaoSession().getPicVerifyDao();
                        if (characterVerifyList!=null && characterVerifyList.size()>0) {//将服务器数据插入到本地
                            // insertOrReplace overwrites stored rows that have the same key
                            // instead of duplicating them.
                            picVerifyDao.insertOrReplaceInTx(characterVerifyList);
                        }
                    }
                }).subscribe(new Consumer<List<PicVerify>>() {
                        @Override
                        public void accept(List<PicVerify> picList) throws Exception {//刷新成功/loadMore成功
                             //是否还可以loadMore
                            if (picList.size()>=20){
                                page++;
                            }
                            if (picList.size() == 0) {//如果没有从网络获取到数据
                                // An empty reply turns load-more off on the adapter.
                                presenter.adapter.setEnableLoadMore(false);
                            }
                            // The screen always shows every cached state "3" row read back from
                            // the database, not just the rows in this reply.
                            loadLocal();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A first-page failure replaces the screen with the network error
                            // view; later pages show a toast and mark the load-more as failed.
                            if (page==1){
                                if (presenter != null && presenter.statusManager !=null) {
                                    presenter.statusManager.showNetworkError();
                                }
                            }else {
                                ToastUtil.show(getContext(), "加载失败！");
                                // page was not advanced, so the next load-more requests the same
                                // page again.
                                presenter.adapter.loadMoreFail();
                            }
                        }
                    }
                ));
    }
    /**
     *更新界面内容（填充或变更）;
     */
    private void showList(List<PicVerify> items, int enable){
        // Skips the update when the view delegate is absent.
        if (presenter!=null) {
            presenter.updateList(items, enable);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }
    /**
     * The tip shows the record's Prc_url text in a centered popup.
     */
    private void openVerify(PicVerify verify){
        String text =  verify.getPrc_url();
        presenter.showTip(text);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (view.getId()){
            case R.id.np_rv_iv_verify://点击按钮

                // i is the adapter position, which matches items because loadLocal gives the same
                // list to both.
                openVerify(items.get(i));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more only fetches after page has moved past 1, so it never re-requests the first
        // page and never triggers its delete step.
        if (page>1 ) {
            fetchPage();
        }
    }

    @Override
    public void onRetry() {
        // Retry fetches the current page; after a first-page failure page is still 1, so the
        // cached rows are replaced again.
        fetchPage();
    }
}
