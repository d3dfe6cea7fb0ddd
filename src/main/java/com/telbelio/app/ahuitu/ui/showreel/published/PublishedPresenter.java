/*
 * Fragment that shows the cached PicVerify rows with state "5" in a grid and keeps that cache in
 * step with the network. Each resume asks PicVerifyHelper.isRefreshNeeded whether to call the
 * network (refreshLatest) or only re-read the database (loadFromDatabase). Network results are
 * parsed, written to the greenDAO table, and then the list is rebuilt from a fresh database query
 * rather than from the response itself. Retry from the error overlay runs reloadFirstPage, which
 * replaces the cached rows, and load-more reuses refreshLatest. The picVerifies field holds the
 * list last read from the database, which click positions index into.
 */
package com.telbelio.app.ahuitu.ui.showreel.published;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.detail.PicDetailActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.showreel.PicVerifyHelper;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.status.RetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's published pictures, cached in the local database.
 */
public class PublishedPresenter extends MvpFragment<PublishedView> implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, RetryListener {


    public static final String TAG = "show_reel";

    /**
     * Starts empty and is handed to the adapter; loadFromDatabase later replaces it with each
     * query result, so item positions match the list last passed to updateList.
     */
    private List<PicVerify> picVerifies = new ArrayList<>();

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The fragment registers itself as item, child and load-more listener; updateList depends
        // on the adapter created here.
        presenter.initAdapter(picVerifies, this, this, this);
        // This also builds the status overlay with this fragment as its retry listener and shows
        // the loading state; statusLayout is read later by loadFromDatabase and reloadFirstPage.
        presenter.setTitleListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
//加载数据
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        // When the check allows it, newer rows come from the network;
        // otherwise only the cached rows are shown.
        PicVerifyHelper.isRefreshNeeded(PicVerifyHelper.STATE_PUBLISHED, PicVerifyHelper.EXPIRE_1_MIN)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean allow) throws Exception {
                        if (allow){
                            refreshLatest();
                        }else {
                            loadFromDatabase();
                        }
                    }
                });
    }
    /**
     * Emits the picid of the cached state "5" row with the highest picid, as a string, or "0" when
     * there is none. For example, cached picids 120 and 87 give "120".
     */
    private Observable<String> queryLatestPicId(){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                PicVerify picVerify =null;
               // Descending order plus limit(1) returns only the maximum picid, not the whole
               // table.
               List<PicVerify> list= DaoManager.getInstance().getDaoSession().getPicVerifyDao().queryBuilder().where(PicVerifyDao.Properties.State.eq("5")).orderDesc(PicVerifyDao.Properties.Picid).limit(1).list();
               if (list!=null&&list.size()!=0){
                   picVerify=list.get(0);
                   e.onNext(picVerify.getPicid()+"");
               }else {
                   e.onNext("0");
               }
            }
        });
    }


    /**
     * Fetches with id "0" and replaces the whole state "5" cache with the parsed result before
     * showing it.
     */
    private void reloadFirstPage(){
        addSubscription(PicVerifyHelper.fetchPicDetail("0").flatMap(new Function<String, ObservableSource<List<PicVerify>>>() {
            @Override
            public ObservableSource<List<PicVerify>> apply(String resultId) throws Exception {
                LogUtil.d("show_reel","upload ="+resultId);
                // fromArray with one List argument emits that list as a single item, not its
                // elements.
                return Observable.fromArray(PicVerifyHelper.parseSearchResults(resultId, 5));
            }
        }).doOnNext(new Consumer<List<PicVerify>>() {
            @Override
            public void accept(List<PicVerify> list) throws Exception {
                PicVerifyDao picVerifyDao =DaoManager.getInstance().getDaoSession().getPicVerifyDao();
                List<PicVerify> picVerifyList=picVerifyDao.queryBuilder().where(PicVerifyDao.Properties.State.eq("5")).build().list();
                // Deleting first drops cached rows that the fresh response no longer contains; the
                // insert then writes the new set.
                if (picVerifyList!=null&&picVerifyList.size()>0) picVerifyDao.deleteInTx(picVerifyList);
                if (list.size()>0)DaoManager.getInstance().getDaoSession().getPicVerifyDao().insertOrReplaceInTx(list);
            }
        }).subscribe(new Consumer<List<PicVerify>>() {
            @Override
            public void accept(List<PicVerify> verifies) throws Exception {
                // An empty first page turns off load-more so the adapter stops asking for more.
                if (verifies.size()==0){
                    presenter.adapter.setEnableLoadMore(false);
                }
                loadFromDatabase();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
               ToastUtil.show(getContext(),"加载失败！");
                // On failure the cache is left as it was and the network-error overlay offers a
                // retry, but the list is not re-read here.
                if (presenter!=null&&presenter.statusLayout!=null) presenter.statusLayout.showNetworkError();
            }
        }));
    }


    /**
     * Requests data keyed on the highest cached picid ("0" for an empty cache) and merges the
     * parsed rows into the cache. Both the resume check and load-more use this path.
     */
    private void refreshLatest() {
        //如果有数据库查询数据库
        addSubscription(queryLatestPicId().flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                return PicVerifyHelper.fetchPicDetail(s);
            }
        }).flatMap(new Function<String, ObservableSource<List<PicVerify>>>() {
            @Override
            public ObservableSource<List<PicVerify>> apply(String resultId) throws Exception {
                return Observable.fromArray(PicVerifyHelper.parseSearchResults(resultId, 5));
            }
        }) .doOnNext(new Consumer<List<PicVerify>>() {
            @Override
            public void accept(List<PicVerify> list) throws Exception {
               // insertOrReplace overwrites rows with the same key and keeps cached rows that are
               // missing from the response, unlike the delete in reloadFirstPage.
               DaoManager.getInstance().getDaoSession().getPicVerifyDao().insertOrReplaceInTx(list);
            }
        }).subscribe(new Consumer<List<PicVerify>>() {
            @Override
            public void accept(List<PicVerify> verifies) throws Exception {
               loadFromDatabase();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.show(getContext(),"加载失败！");
                // Even on failure the cached rows are shown, so a network error still leaves the
                // last known list on screen.
                loadFromDatabase();
            }
        }));
    }


    /**
     * 从数据库请求数据显示到UI
     */
    public void loadFromDatabase() {
        // The query runs on the io scheduler and the result is delivered on the main thread,
        // sorted by picid from high to low. If the query throws, nothing is emitted and the screen
        // keeps its current state.
        Observable.create(new ObservableOnSubscribe<List<PicVerify>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PicVerify>> e) throws Exception {
                try {
                    e.onNext(DaoManager.getInstance().getDaoSession().getPicVerifyDao().queryBuilder().where(PicVerifyDao.Properties.State.eq("5")).orderDesc(PicVerifyDao.Properties.Picid).build().list());
                } catch (Exception e1) {

                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PicVerify>>() {
            @Override
            public void accept(List<PicVerify> picVerifies) throws Exception {
                // The field is reassigned before display so onItemClick resolves positions against
                // the same list.
                PublishedPresenter.this.picVerifies =picVerifies;
                // An empty result only shows the empty overlay, and updateList is not called.
                // Otherwise the status is 1 when the size is a multiple of 50 and 0 otherwise: 100
                // rows give 1, 73 rows give 0.
                if (picVerifies.size()==0){
                    presenter.statusLayout.showEmpty();
                }
                else if (picVerifies.size()%50==0){
                    showList(picVerifies, 1);
                }else {
                    showList(picVerifies,0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * show picVerifies to UI
     * @param list
     * @param loadStatus 1 if the list size is a multiple of 50, else 0
     */
    private void showList(final List<PicVerify> list, final int loadStatus) {
        // The update is posted only while the fragment is attached to a MainActivity. Because the
        // caller already runs on the main thread, runOnUiThread runs it at once.
        if (getActivity()!=null && getActivity() instanceof MainActivity) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (presenter!=null) presenter.updateList(list, loadStatus);
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openDetail(picVerifies.get(position));
    }

    private void openDetail(PicVerify list) {
        // The detail URL joins the host and detail-path string resources with the picid; picid is
        // also passed as a string extra.
        String url = getString(R.string.urlhost) + getString(R.string.urlpicdetail) + list.getPicid();
        String title = list.getPic_name();
        Intent intent = new Intent(getActivity(), PicDetailActivity.class);
        intent.putExtra("turl", url);
        intent.putExtra("ttitle", title);
        intent.putExtra("picid", "" + list.getPicid());
        intent.putExtra("picurl", list.getPic_thumburl());
        LogUtil.d("pic_detail", url);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The early return keeps get(position) from running on an empty list.
        if (picVerifies.size()==0){
            return;
        }
        PicVerify pendingbean = picVerifies.get(position);
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more runs the same merge-and-reload path as a resume refresh, so the list is
        // re-read whole from the database.
        refreshLatest();
    }

    @Override
    public void onRetry() {
        // Retry runs the first-page reload, which clears and rewrites the cached state "5" rows.
        reloadFirstPage();
    }
}
