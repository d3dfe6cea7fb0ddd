/*
 * Shows the pictures waiting for check as one paged list. Pending uploads from GlobalParam's media
 * list come first, followed by PicVerify rows cached in the database. On resume, PicVerifyHelper
 * says whether the cache has expired; with no uploads pending and an expired cache, page 1 is
 * fetched from the server, otherwise the list is rebuilt from the cache. Event-bus DataHolder
 * messages trigger reloads, progress updates and edit mode. Item and button clicks run delete,
 * preview and edit actions, gated by UserSession state, and deletions reach the DAO and the list
 * only after the server replies "OK".
 */
package com.telbelio.app.ahuitu.ui.showreel.needcheck;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.VerifyAdapter;
import com.telbelio.app.ahuitu.adapter.entity.AdapterItem;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.edit.BatchEditActivity;
import com.telbelio.app.ahuitu.ui.edit.PicEditActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.showreel.PicVerifyHelper;
import com.telbelio.app.ahuitu.ui.showreel.ShowreelFragment;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.util.DataHolder;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.status.RetryListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, item-child-click, long-click, load-more, selection and retry
 * listener, so every user action on the list and status view comes back to a method here.
 */
public class NeedCheckFragment extends MvpFragment<NeedCheckView>
        implements View.OnClickListener,
        com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener,
        com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener,
        com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener,
        VerifyAdapter.SelectionListener,
        RetryListener {

    /**
     * Passed as requestCode to handleVerifyAction: MODE_BATCH edits selectedPics, while
     * MODE_DEFAULT (0) edits the single item given.
     */
    public static final int MODE_BATCH = 1;
    public static final int MODE_DEFAULT = 0;

    /**
     * Holds the dialog most recently built by showDialog; each button listener dismisses through
     * this field, so it acts on whichever dialog is current.
     */
    private MyDialog dialog;
    public static final String TAG = "show_reel";

    /**
     * Adapter rows in display order, with upload rows before cached rows; click handlers index
     * into it by adapter position, so it must stay in step with what the adapter shows.
     */
    private List<AdapterItem> items = new LinkedList<>();
    /**
     * Replaced by the adapter's list in onSelected; read by batch delete and batch edit, and
     * cleared after a successful batch delete.
     */
    private ArrayList<PicVerify> selectedPics = new ArrayList<>();
    /**
     * Next server page to request, starting at 1; it advances only after a full page and is reset
     * to 1 by refreshDataIfStale and onRetry.
     */
    private int page = 1;

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        // The event-bus subscription is made here, once per created view, and is registered
        // through addSubscription.
        subscribeMessages();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // The fragment itself is handed over for each listener role it implements, along with the
        // items list the adapter starts from.
        presenter.initAdapter(items, this, this, this, this);
        // The status view's retry action comes back to onRetry.
        presenter.initStatusView(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Freshness is checked on every resume, so returning from an edit screen rebuilds the list
        // from the cache or the server.
        refreshDataIfStale();
    }

    /**
     * 加载SQLite缓存的图片
     */
    private void loadCachedPics() {
        LogUtil.debug("Thread_loadDB", "enter");
        // Builds the cached-row items from the current need-check query.
        Observable<List<AdapterItem>> dbItemsObservable = NeedCheckModel.toItemsFromVerifies(NeedCheckModel.queryNeedCheck());

        // The media list is copied into a new ArrayList, so later changes to GlobalParam's list do
        // not alter this snapshot.
        Observable<List<AdapterItem>> uploadItemObservable = NeedCheckModel.toItemsFromMedia(new ArrayList<MediaInfo>(GlobalParam.getInstance().getMediaList()));

        // Zip pairs the single upload list with the single database list and appends the second to
        // the first. For example, 2 uploads and 5 cached rows give 7 items, with the uploads at
        // positions 0 and 1.
        Observable<List<AdapterItem>> loadDbObservable = Observable.zip(uploadItemObservable, dbItemsObservable, new io.reactivex.functions.BiFunction<List<AdapterItem>, List<AdapterItem>, List<AdapterItem>>() {
            @Override
            public List<AdapterItem> apply(List<AdapterItem> adapterItems, List<AdapterItem> adapterItems2) throws Exception {
                LogUtil.debug("Thread_add", Thread.currentThread().getName());
                adapterItems.addAll(adapterItems2);
                return adapterItems;
            }
        });

        // The merge runs on the io scheduler and the result is delivered on the main thread.
        addSubscription(loadDbObservable
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AdapterItem>>() {
                    @Override
                    public void accept(List<AdapterItem> adapterItems) throws Exception {
                        // The field is replaced, not filled, so later position lookups in the
                        // click handlers see exactly the list handed to the presenter.
                        NeedCheckFragment.this.items = adapterItems;
                        refreshList(adapterItems);
                    }
                }));

    }

    /**
     * 请求加载图片数据
     */
    private void loadPicVerifyPage() {
        // Fetches the current page as a JSON string; the parse and the cache update below run
        // before the subscriber sees the list.
        addSubscription(PicVerifyHelper.fetchUploadedPics(page)
                .flatMap(new Function<String, ObservableSource<List<PicVerify>>>() {
                    @Override
                    public ObservableSource<List<PicVerify>> apply(String json) throws Exception {
                        // Wraps the parsed list so that exactly one List<PicVerify> is emitted
                        // downstream.
                        return Observable.fromArray(new List[]{PicVerifyHelper.parsePicVerifyList(json, 1)});
                    }
                })
                .doOnNext(new Consumer<List<PicVerify>>() {
                    @Override
                    public void accept(List<PicVerify> result) throws Exception {

                        PicVerifyDao picVerifyDao = DaoManager.getInstance()
                                .getDaoSession()
                                .getPicVerifyDao();

                        // On page 1, every cached row with state "0" or "1" is deleted first, so
                        // the cache mirrors the fresh first page instead of keeping rows the
                        // server no longer returns; later pages only add rows.
                        if (page == 1) {
                            List<PicVerify> removeList = picVerifyDao.queryBuilder()
                                    .whereOr(PicVerifyDao.Properties.State.eq("0")
                                            , PicVerifyDao.Properties.State.eq("1"))
                                    .build()
                                    .list();

                            if (removeList != null && removeList.size() > 0) {
                                picVerifyDao.deleteInTx(removeList);
                            }
                        }


                        if (result.size() > 0) {
                            // insertOrReplace overwrites rows whose keys already exist, so a page
                            // that repeats earlier rows does not duplicate them.
                            picVerifyDao.insertOrReplaceInTx(result);

                        }
                    }
                })
                .subscribe(new Consumer<List<PicVerify>>() {
                    @Override
                    public void accept(List<PicVerify> result) throws Exception {

                        LogUtil.debug(TAG, "size =" + result.size());


                        if (result.size() > 0) {
                            // 20 is treated as the page size. A full page means more may follow,
                            // so page advances and the next page may load. A short or empty
                            // page ends paging. For example, 20 results on page 1 move page to 2
                            // for loadMore, while 7 results leave page at 1.
                            if (result.size() >= 20) {
                                page++;
                                setEditMode(1);
                            } else {
                                setEditMode(0);
                            }
                        } else {
                            setEditMode(0);
                        }
                        // The cache is reloaded after page 1 even when it is empty, so the list
                        // clears; a later page that returns nothing skips the reload and only ends
                        // paging.
                        if (page == 1 || result.size() > 0) {
                            loadCachedPics();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(getContext(), "加载失败！");

                        // The error view is shown only when the first page fails. A failure while
                        // paging shows the toast and marks the load-more footer as failed.
                        if ( page== 1) {
                            if (presenter != null && presenter.statusManager !=null) {
                                presenter.statusManager.showNetworkError();
                            }
                        } else if (presenter != null && presenter.adapter != null) {
                            presenter.adapter.loadMoreFail();
                        }
                    }
                })
        );
    }


    /**
     * 响应消息事件
     */
    private void subscribeMessages() {

        // Listens for every DataHolder posted on the bus; the code picks the action: 1 and 3
        // reload from the cache, 2 updates progress, and 4 toggles edit mode.
        addSubscription(eventBus.toObservable(DataHolder.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<DataHolder>() {
                    @Override
                    public void accept(DataHolder dataHolder) throws Exception {
                        LogUtil.debug("recieve_msg", "enter");

                        if (dataHolder.getCode() == 1) {
                            loadCachedPics();
                        } else if (dataHolder.getCode() == 2) {
                            LogUtil.debug("refresh_time", "time ->" + System.currentTimeMillis());
                            if (items.size() > 0) {
                                // Progress goes to the first row, which is the first upload
                                // because uploads are placed ahead of cached rows; nothing happens
                                // while the list is empty.
                                updateProgress(((MediaInfo)dataHolder.getData()).m_ipercent);
                            }
                        } else if (dataHolder.getCode() == 3) {
                            LogUtil.debug("upload_ready", "ready");
                            loadCachedPics();
                        } else if (dataHolder.getCode() == 4) {

                            LogUtil.debug("recieve_msg", dataHolder.getCode() + "");

                            // Only Boolean data is used; the presenter's edit bar and the
                            // adapter's edit mode are switched together, and only while both
                            // exist.
                            if (dataHolder.getData() instanceof Boolean) {
                                boolean isEdit = (boolean) dataHolder.getData();

                                if (presenter != null && presenter.adapter != null) {
                                    presenter.setEditBarVisible(isEdit);
                                    presenter.adapter.setEditMode(isEdit);
                                }

                            }

                        }
                    }
                }));
    }

    /**
     * 刷新列表
     * @param list
     */
    private void refreshList(final List<AdapterItem> list) {

        // signType is read before the list is replaced and is given to the adapter together with
        // the new rows.
        final int signType = UserSession.getInstance().getSignType();


        // The list is pushed to the presenter only while the fragment is attached to a
        // MainActivity; otherwise the update is dropped.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (presenter != null) {
                        presenter.adapter.setUserType(signType);
                        presenter.setItems(list);
                    }
                }
            });
        }
    }

    /**
     * 更新进度
     * @param progress
     */
    private void updateProgress(final int progress) {

        // Same attachment check as refreshList; the progress value goes to the presenter on the UI
        // thread.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.updateFirstItemProgress(progress);
                    }
                }
            });
        }

    }


    /**
     * 刷新数据
     */
    private void refreshDataIfStale() {

        // Asks whether the unchecked cache is older than the EXPIRE_3_MIN limit.
        addSubscription(PicVerifyHelper.isUncheckedCacheExpired(PicVerifyHelper.EXPIRE_3_MIN)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean dataExpired) throws Exception {
                        LogUtil.debug(TAG, "data_refresh =" + dataExpired + " page =" + page);
                        // The network is used only when no uploads are pending and the cache has
                        // expired. Resetting page to 1 makes loadPicVerifyPage replace the cached
                        // rows; in every other case the list is rebuilt from the database alone.
                        if (GlobalParam.getInstance().getMediaList().size() == 0 && dataExpired) {
                            page = 1;
                            loadPicVerifyPage();
                        } else {
                            loadCachedPics();
                        }
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        // Only the batch edit and batch delete buttons are handled; any other view id is ignored.
        switch (v.getId()) {

            case R.id.batch_edit_btn: //批量编辑
                startBatchEdit();
                break;


            case R.id.batch_delete_btn: //批量删除
                confirmBatchDelete();
                break;
        }
    }

    /**
     * 批量删除
     */
    private void confirmBatchDelete() {

        // With nothing selected, the click does nothing and shows no dialog.
        if (selectedPics == null || selectedPics.size() == 0) return;

        // At most 30 pictures per batch delete. For example, 31 selected shows a notice only,
        // while 30 goes on to the confirm dialog.
        if (selectedPics.size() > 30) {

            showDialog(null, "批量删除一次性最多选择30张。", getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, null);


        } else {
            showDialog(null, "是否批量删除这些作品？", "是的", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request starts before the dialog is dismissed; the dialog does
                    // not wait for the reply.
                    performBatchDelete();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }


    /**
     * 提交批量删除
     */
    private void performBatchDelete() {

        // The request body is built from the codes of every selected picture.
        String batchBodyJson = NeedCheckModel.toCodesJson(selectedPics);

        LogUtil.debug(TAG, "batch_body =" + batchBodyJson);

        addSubscription(NeedCheckModel.deleteVerifies(batchBodyJson)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        LogUtil.debug(TAG, "batch_reslut =" + s);
                        String result = NeedCheckModel.parseMessage(s);
                        // The DAO delete and the clearing of the selection run in doOnNext, before
                        // the subscriber's reload, so loadCachedPics reads a database that no
                        // longer holds the deleted rows.
                        if ("OK".equals(result)) { //操作成功，更新数据库
                            DaoManager.getInstance()
                                    .getDaoSession()
                                    .getPicVerifyDao()
                                    .deleteInTx(selectedPics);
                            selectedPics.clear();
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // The refresh runs only while the presenter and its adapter still exist.
                        if (presenter != null && presenter.adapter != null) {
                            // The list is rebuilt from the database and the parent's edit state is
                            // refreshed whether or not the server said "OK".
                            loadCachedPics();
                            notifyParentRefresh();
                            // The reply is parsed again only to pick which toast to show.
                            if ("OK".equals(NeedCheckModel.parseMessage(s))) {
                                ToastUtil.show(getContext(), "删除成功");
                            } else {
                                ToastUtil.show(getContext(), R.string.str_delete_error);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the cache and the selection unchanged and shows
                        // the delete-error toast.
                        ToastUtil.show(getContext(), R.string.str_delete_error);
                    }
                }));
    }

    /**
     * 更新右上角编辑状态
     */
    private void notifyParentRefresh() {
        // Only a ShowreelFragment parent is told to update its edit control; any other parent, or
        // none, is skipped.
        if (getParentFragment() != null &&
                getParentFragment() instanceof ShowreelFragment) {
            ((ShowreelFragment) getParentFragment()).showEditRight();
        }
    }

    /**
     * 批量编辑
     */
    private void startBatchEdit() {
        // Batch mode passes a null item, because batch editing works from selectedPics.
        handleVerifyAction(null, MODE_BATCH);
    }

    /**
     * 启动单张片子编辑
     *
     * @param item
     */
    private void openVerifyEdit(PicVerify item) {


        handleVerifyAction(item, MODE_DEFAULT);
    }

    /**
     * 处理编辑动作
     *
     * @param item
     */
    private void handleVerifyAction(PicVerify item, int requestCode) {
        // The three session values choose which dialog or screen follows; only signType 1 with an
        // identityType other than -1 reaches an edit screen.
        int signType = UserSession.getInstance().getSignType();
        int identifyType = UserSession.getInstance().getIdentityType();
        int certifyType = UserSession.getInstance().getCertifyType();
        if (signType == 1) { //已签约
            if (identifyType != -1) {
                // MODE_DEFAULT opens PicEditActivity for the single picture tapped.
                if (requestCode == MODE_DEFAULT) {
                    NavigationUtil.startActivityWithPicVerify(item, getActivity(), PicEditActivity.class);
                } else if (requestCode == MODE_BATCH) {

                    if (selectedPics == null || selectedPics.size() == 0) return;

                    // At most 10 pictures per batch edit; for example, 11 selected shows a notice
                    // and nothing opens.
                    if (selectedPics.size() > 10) {

                        showDialog(null, "批量编辑一次性最多选择10张。", getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, null);


                    } else {
                        // The fragment is passed as the starting host, so a result can come back
                        // to this fragment's onActivityResult.
                        BatchEditActivity.start(this, selectedPics);
                    }
                }

            } else {

                showDialog(null, getString(R.string.str_user_unsigned), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, null);
            }
        } else if (signType == 2) { //未完善信息
            // signType 2 only shows a notice.
            showDialog(null, getString(R.string.fillinfos), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, null);
        } else if (signType == 3 || signType == 4) { //已提交合同
            // For signType 3 or 4, the positive button dismisses the dialog and opens the chat
            // through NavigationUtil.openQqChat.
            showDialog(null, getString(R.string.connectservice), getString(R.string.connectsubmit), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    NavigationUtil.openQqChat(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (signType == 0) { //未签约
            //判断用户是否认证
            if (certifyType == 1) {
                showDialog(null, getString(R.string.str_uncentificate_company), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, null);
                return;
            }
            int userType = UserSession.getInstance().getUserInfo().type;
            String phoneNumber = UserSession.getInstance().getPhoneNumber();

            // userType 99 goes straight to SignActivity; a blank phone number, or the literal
            // string "null", leads to startCashActivity; all other users also get the SignActivity
            // dialog. A signType outside 0 to 4 shows nothing.
            if (userType == 99) {
                showDialog("实名认证", getString(R.string.str_user_id_check), getString(R.string.str_jump_certify), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(getActivity(), SignActivity.class));
                    }
                }, null);
            } else if (TextUtil.isBlankString(phoneNumber) || "null".equals(phoneNumber)) {
                showDialog("绑定手机号", getString(R.string.str_sell_pic_info), getString(R.string.str_sell_pic_ensure), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        NavigationUtil.startCashActivity(1, getActivity(), 1);
                    }
                }, null);

            } else {
                showDialog("实名认证", getString(R.string.str_user_id_check), getString(R.string.str_jump_certify), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(getActivity(), SignActivity.class));
                    }
                }, null);
            }
        }
    }

    /**
     * 移除指定位置的上传任务
     *
     * @param index
     */
    private void deleteItemAt(int index) {
        // The same index is removed from both the media list and items, which relies on upload
        // rows holding the first positions of items, as loadCachedPics arranges; an index beyond
        // either list changes nothing.
        if (items.size() > index && GlobalParam.getInstance().getMediaList().size() > index) {
            GlobalParam.getInstance().removeMedia(index);
            removeFromList(index);
            presenter.setItems(items);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only requestCode 101 together with resultCode 102 refreshes the parent's edit state.
        if (requestCode == 101 && resultCode == 102) {
            //更新外层状态
            notifyParentRefresh();
        }
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

        // position comes from the adapter and is used directly on items, so items must match the
        // adapter's contents.
        AdapterItem item = items.get(position);

        if (item.getItemType() == 0) {
        }


        switch (view.getId()) {
            case R.id.img_delete_iv: //删除任务
                deleteItemAt(position);
                break;

            case R.id.np_rv_iv_verify: //预览
                // Preview and edit cast the row data to PicVerify and pass it, or its getPrc_url
                // value, to the presenter or the edit flow.
                presenter.showPicturePopup(((PicVerify)item.getData()).getPrc_url());
                break;

            case R.id.upload_check_verify: //编辑
                openVerifyEdit((PicVerify) item.getData());
                break;
        }
    }

    @Override
    public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {


        // Only rows of item type 1 offer delete; for those, the row data is read as a PicVerify.
        if (items.get(position).getItemType() == 1) {

            final PicVerify verify = (PicVerify) items.get(position).getData();

            LogUtil.debug("delete_postion", position + "'" + verify.getPic_code());

            presenter.showDeleteDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    presenter.dialog.dismiss();
                    // The dialog is dismissed before the request starts; position is passed along
                    // only for logging.
                    deletePic(verify, position);
                }
            });

        }
        // Returns false, so the long click is not reported as consumed.
        return false;
    }

    private void deletePic(final PicVerify verify, final int posstion) {

        // Sends a single-picture delete whose body carries the picture's code.
        addSubscription(NeedCheckModel.deleteVerify(buildFnumberBody(verify.getPic_code()))
                .subscribe(new BaseObserver2() {
                    @Override
                    public void onData(Object o) {
                        // The reply is handled as a String.
                        String content = (String) o;
                        LogUtil.debug("delete_data", content + " length =" + items.size());

                        handleDeleteResult(content);

                    }

                    public void handleDeleteResult(String content) {
                        // The cache row and the list entry are removed only on "OK". The list
                        // entry is found again by pic code when the reply arrives.
                        if ("OK".equals(NeedCheckModel.parseMessage(content))) {

                            DaoManager.getInstance()
                                    .getDaoSession()
                                    .getPicVerifyDao()
                                    .deleteInTx(new PicVerify[]{verify});

                            // The row is looked up again because the list may have been rebuilt
                            // between the long click and the reply.
                            int index = indexOfPic(verify);
                            if (index >= 0) removeFromList(index);

                            if (presenter != null) {
                                LogUtil.debug("delete_data", "enter positon = " + posstion);
                                // The presenter gets the shortened items list through refreshList,
                                // so the same MainActivity check applies.
                                refreshList(items);
                            }
                        } else {
                            ToastUtil.show(getContext(), R.string.str_delete_error);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure leaves the cache and the list unchanged.
                        ToastUtil.show(getContext(), R.string.str_net_error);
                    }
                }));
    }


    /**
     * Builds a JSON object with one key, "fnumber", holding the code; a JSONException is only
     * printed, and the object is still returned.
     */
    private String buildFnumberBody(String code) {

        JSONObject object = new JSONObject();
        try {
            object.put("fnumber", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }


    /**
     * 弹出选择框
     *
     * @param content
     */
    public void showDialog(String title, String content, String positive, String negative, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // Every call builds a new dialog and overwrites the field, so the listeners that dismiss
        // through it act on this latest dialog.
        dialog = new MyDialog
                .DialogBuilder(getContext())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .create();
        dialog.show();
    }


    /**
     * A row matches when its data is the same object, or a PicVerify with an equal non-null pic
     * code; -1 means no match, and callers skip the removal.
     */
    private int indexOfPic(PicVerify verify) {
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            if (data == verify || (data instanceof PicVerify && verify.getPic_code() != null
                    && verify.getPic_code().equals(((PicVerify) data).getPic_code()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从队列中移除
     *
     * @param index
     */
    public void removeFromList(int index) {
        // Locks on the list object currently held by items; an index past the end is ignored.
        synchronized (items) {
            if (items.size() > index) {
                items.remove(index);
            }
        }
    }


    /**
     * 设置批量模式
     * @param count
     */
    private void setEditMode(int count) {

        // 0 ends paging, 1 lets the next page load and 2 turns paging off. Any other value changes
        // nothing.
        if (presenter != null && presenter.adapter != null) {
            if (count == 0) {
                presenter.adapter.loadMoreEnd();
            } else if (count == 1) {
                presenter.adapter.loadMoreComplete();
            } else if (count == 2) {
                presenter.adapter.setEnableLoadMore(false);
            }
        }

    }

    @Override
    public void onSelected(ArrayList<PicVerify> selectedList) {
        // Keeps a reference to the adapter's list, so the adapter's later changes to that list
        // show up in selectedPics.
        selectedPics = selectedList;
    }

    @Override
    public void onDeselected(ArrayList<PicVerify> selectedList) {

    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onLoadMoreRequested() {


        // While uploads are pending, paging is ended.
        if (GlobalParam.getInstance().getMediaList().size() > 0) { //如果有正在上传的数据
            // While any upload is pending, load-more is ended instead of fetching.
            if (presenter != null && presenter.adapter != null) {
                presenter.adapter.loadMoreEnd();
            }
        } else {

            // page above 1 means an earlier fetch returned a full page. For example, after a
            // 20-row page 1, page is 2 and page 2 is requested; with page still at 1, paging is
            // ended.
            if (page > 1) {
                loadPicVerifyPage();
            } else {
              setEditMode(0);
            }
        }
    }

    @Override
    public void onRetry() {
        // Retry always restarts from page 1, shows the loading state, and fetches again, so a
        // successful reply replaces the cached rows.
        page = 1;
        presenter.statusManager.showLoading();
        loadPicVerifyPage();

    }
}
