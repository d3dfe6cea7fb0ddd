/*
 * Shows the works whose cached records have state "2", "4" or "6" in a paged list. The list is
 * refreshed from the server into the local database, and what is displayed is read back from that
 * database. On each resume the cache expiry is checked: when it has expired, page goes back to 1
 * and the first page is fetched; otherwise the database is read directly. A fetched page is stored
 * before loadVerifyList re-queries and hands the rows to the view delegate, so page, the verifies
 * field and the database must stay in step. Item clicks open a preview or the re-edit screen, and
 * a confirmed long click deletes on the server and then locally.
 */
package com.telbelio.app.ahuitu.ui.showreel.fail;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.edit.ReEditActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.showreel.PicVerifyHelper;
import com.telbelio.app.ahuitu.ui.showreel.needcheck.NeedCheckModel;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.status.RetryListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorksFailPresenter extends MvpFragment<WorksFailView>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, RetryListener{

    /**
     * Rows currently shown. The initial list goes to the adapter at setup, each database query
     * result then replaces it, and deletions change it in place.
     */
    private List<PicVerify> verifies = new ArrayList<>();
    /**
     * Next server page to request, starting at 1. It advances only after a page of at least 20
     * rows, so until then load-more requests do nothing.
     */
    private int page = 1;
    public static final String SHOW_REEL_TAG = "show_reel";

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The adapter and status layout are created here because later loads use presenter.adapter
        // and presenter.statusLayout. This fragment serves as the long-click, child-click and
        // load-more listener, and as the retry listener for the network-error layout.
        super.onViewReady(savedInstanceState);
        presenter.setupAdapter(verifies, this, this, this);
        presenter.setTitleListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen after the cache has expired refetches
        // the first page.
        checkExpiry();
    }

    /**
     * An expired cache resets page to 1.
     */
    private void checkExpiry(){
       // 判断缓存是否过期
        PicVerifyHelper.isProcessedCacheExpired(PicVerifyHelper.EXPIRE_3_MIN).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean expired) throws Exception {
                // Only an expired result goes to the network. Page is reset to 1 first, so the
                // fetch also clears the old cached rows inside loadNextPage.
                if(expired){
                    page = 1;
                    // 重新从服务器获取第一页
                    loadNextPage();
                }else {
                    // 加载本地缓存
                    loadVerifyList();
                }
            }
        });
    }

    /**
     * Runs the query on the io scheduler and delivers on the main thread. The query matches State
     * "2", "6" or "4", ordered by Pic_code descending, and its result replaces the verifies field.
     */
    public void loadVerifyList() {
        addSubscription(
            Observable.create(new ObservableOnSubscribe<List<PicVerify>>() {
                @Override
                public void subscribe(ObservableEmitter<List<PicVerify>> e) throws Exception {
                    e.onNext(
                        DaoManager.getInstance().getDaoSession().getPicVerifyDao()
                                .queryBuilder().whereOr(
                                PicVerifyDao.Properties.State.eq("2"),
                                PicVerifyDao.Properties.State.eq("6"),
                                PicVerifyDao.Properties.State.eq("4"))
                                .orderDesc(PicVerifyDao.Properties.Pic_code)
                                .build().list()
                    );
                }
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<PicVerify>>() {
                @Override
                public void accept(List<PicVerify> verifies) throws Exception {
                    WorksFailPresenter.this.verifies = verifies;
                    if(verifies.size() == 0){
                        presenter.statusLayout.showEmpty();
                    }else {
                        // The flag is 1 when the row count is an exact multiple of 20: 40 rows
                        // give 1 and 35 give 0. An empty result shows the empty layout without
                        // touching the adapter.
                        if((verifies.size() % 20) == 0)
                            showVerifyList(verifies,1);
                        else
                            showVerifyList(verifies,0);
                    }

                }
            }));


    }

    private void showVerifyList(final List<PicVerify> verifies, final int firstLoaded){
        // Returns silently when the fragment is detached or its host is not MainActivity.
        // Otherwise showData is posted to the UI thread, and presenter is checked again there.
        if(getActivity() == null)return;
        if(!(getActivity() instanceof MainActivity)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(presenter != null){
                    presenter.showData(verifies,firstLoaded);
                }
            }
        });
    }

    /**
     * Requests the current page, stores the parsed rows in one insert-or-replace transaction, then
     * renders by re-querying the database rather than from the parsed rows. That way the shown
     * order and filter match loadVerifyList.
     */
    private void loadNextPage(){
        addSubscription(
            PicVerifyHelper.fetchRejectedPics(page)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        PicVerifyDao dao = DaoManager.getInstance()
                            .getDaoSession().getPicVerifyDao();
                        // Only on page 1 are all cached rows with the three states deleted before
                        // parsing, so records the server no longer returns disappear.
                        if(page == 1){
                            List<PicVerify> oldList = dao.queryBuilder().whereOr(
                                    PicVerifyDao.Properties.State.eq("2"),
                                    PicVerifyDao.Properties.State.eq("6"),
                                    PicVerifyDao.Properties.State.eq("4"))
                                    .build().list();
                            if(oldList != null && oldList.size() > 0){
                                dao.deleteInTx(oldList);
                            }
                        }
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<PicVerify>>>() {
                    @Override
                    public ObservableSource<List<PicVerify>> apply(String s) throws Exception {
                        // fromArray wraps the single parsed list, so exactly one list flows
                        // downstream.
                        return Observable.fromArray(
                                PicVerifyHelper.parsePicVerifyList(s,4)
                        );
                    }
                })
                .doOnNext(new Consumer<List<PicVerify>>() {
                    @Override
                    public void accept(List<PicVerify> verifies) throws Exception {
                        DaoManager.getInstance()
                            .getDaoSession().getPicVerifyDao()
                            .insertOrReplaceInTx(verifies);
                    }
                })
                .subscribe(new Consumer<List<PicVerify>>() {
                    @Override
                    public void accept(List<PicVerify> verifies) throws Exception {
                        // Page 1 returning 20 rows makes the next request page 2, while 12 rows
                        // leave page at 1. Zero rows also turn load-more off.
                        if(verifies.size() >= 20){
                            page++;
                        }
                        if(verifies.size() == 0){
                            //没有加载到最新数据
                            presenter.adapter.setEnableLoadMore(false);
                        }
                        loadVerifyList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(getContext(), "加载失败！");
                        // The network-error layout appears only for page 1. A failed later page
                        // shows a toast and marks the load-more as failed.
                        if(page == 1 && presenter != null && presenter.statusLayout != null)
                            presenter.statusLayout.showNetworkError();
                        else if(page > 1 && presenter != null)
                            presenter.adapter.loadMoreFail();
                    }
                })
        );
    }

    /**
     * The server is asked first. The local record and the list entry are removed only when the
     * reply parses to "OK". The list entry is found again by pic code when the reply arrives.
     */
    private void deleteVerify(final PicVerify verify,final int position){
        // The request body is the pic code wrapped by buildFnumberJson. Any reply other than "OK",
        // or a network error, only shows a toast and leaves the row in place.
        addSubscription(
            NeedCheckModel.deleteVerify(buildFnumberJson(verify.getPic_code()))
                .subscribe(new BaseObserver2() {
                    @Override
                    public void onData(Object o) {
                        handleDeleteResult((String) o);
                    }

                    public void handleDeleteResult(String result){
                        if("OK".equals(NeedCheckModel.parseMessage(result))){
                            //本地删除
                            DaoManager.getInstance().getDaoSession()
                                    .getPicVerifyDao().deleteInTx(new PicVerify[]{verify});
                            // 从列表中删除
                            int index = indexOfVerify(verify);
                            // A position captured at long-click time could point at another row if
                            // a reload replaced the list in the meantime. An index of -1 leaves
                            // the list untouched.
                            if(index >= 0) verifies.remove(index);
                            if(presenter != null){
                                // The remaining list is re-rendered with flag 1, whatever its
                                // size.
                                refreshVerifyList(verifies, 1);
                            }
                        }else {
                            ToastUtil.showToast(getContext(),R.string.str_delete_error);
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(getContext(),R.string.str_net_error);
                    }
                })
        );

    }

    /**
     * Returns the first index whose item is the same object or has an equal pic code. When the pic
     * code is null only identity matches; -1 means no match.
     */
    private int indexOfVerify(PicVerify verify){
        for(int i = 0; i < verifies.size(); i++){
            PicVerify item = verifies.get(i);
            if(item == verify || (verify.getPic_code() != null && verify.getPic_code().equals(item.getPic_code()))) return i;
        }
        return -1;
    }

    private void refreshVerifyList(final List<PicVerify> verifies,final int firstLoaded){
        // Same guard and UI-thread posting as showVerifyList.
        if(getActivity() == null) return;
        if(!(getActivity() instanceof MainActivity)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(presenter != null){
                    presenter.showData(verifies,firstLoaded);
                }
            }
        });
    }

    /**
     * Builds a one-key JSON object. A JSONException is only printed and the string is still
     * returned; with a null value org.json drops the key, giving "{}".
     */
    private String buildFnumberJson(String fnumber){
        JSONObject json = new JSONObject();
        try {
            json.put("fnumber",fnumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void showPreview(PicVerify verify){
        // The row's Prc_url is what the view's popup receives.
        String url = verify.getPrc_url();
        presenter.showTip(url);
    }

    /**
     * 获取作品信息后跳转到重新编辑页
     */
    private void reEditWork(String picCode,final PicVerify verify){
        // Sends the pic code, the user id turned into a string, and the user agent. The response
        // fills the given row through fillPicVerifyFromJson before that row is passed to
        // ReEditActivity; a failure only shows a toast.
        addSubscription(ApiRequests.editPicByUser(picCode,"" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        LogUtil.debug("return_data", result);
                        NavigationUtil.startActivityWithPicVerify(PicVerifyHelper.fillPicVerifyFromJson(verify, result), getActivity(), ReEditActivity.class);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(GlobalParam.getAppContext(),getString(R.string.str_net_error));
                    }
                }));

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the preview image and the detail button are handled. Positions index verifies
        // directly, so they must match the adapter's current data.
        switch (view.getId()){
            case R.id.np_rv_iv_fail:
                showPreview(verifies.get(position));
                break;
            case R.id.btn_check_detail:
                PicVerify verify = verifies.get(position);
                reEditWork(verify.getPic_code(), verify);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Page 1 is fetched through resume or retry, never here. Load-more only fetches once a
        // full page has moved page past 1.
        if(page > 1) loadNextPage();
    }


    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // The row is captured now, and the confirm handler dismisses the dialog itself before
        // starting the delete.
        final PicVerify verify = verifies.get(position);
        LogUtil.debug("delete_postion",position + "'" + verify.getPic_code());
        presenter.showDeleteDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteDialog.dismiss();
                deleteVerify(verify, position);
            }
        });

        return false;
    }

    @Override
    public void onRetry() {
        // Retries the current page, which is 1 whenever the network-error layout is showing.
        loadNextPage();
    }
}
