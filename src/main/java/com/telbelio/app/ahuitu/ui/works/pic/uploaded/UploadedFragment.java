/*
 * Shows the current user's uploaded works that are not yet submitted, loaded in one page-1
 * request, with each work wrapped as a list item of type 1. Each load replaces the state-"1" rows
 * of the local PicVerify table with the result. Row buttons open the edit screen or delete one
 * work. When a bus event turns edit mode on, the bar's buttons batch-edit or delete every listed
 * work. Each successful delete, and each return from batch edit, reloads the list.
 */
package com.telbelio.app.ahuitu.ui.works.pic.uploaded;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PicDateProvider;
import com.telbelio.app.ahuitu.adapter.entity.ListItem;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.ui.editpic.BatchEditActivity;
import com.telbelio.app.ahuitu.ui.editpic.PicEditActivity;
import com.telbelio.app.ahuitu.ui.showreel.needcheck.NeedCheckModel;
import com.telbelio.app.ahuitu.util.BusEvent2;
import com.telbelio.app.ahuitu.ui.showreel.PicVerifyHelper;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.widget.status.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的作品-已上传（未提交）：服务器上的待提交作品，编辑进入 PicEditActivity，可删除；
 * 编辑状态（ShowreelFragment 的编辑按钮）下列表的作品可一起编辑（BatchEditActivity）或删除
 */
public class UploadedFragment extends BaseFragment<UploadedView> implements StatusListener, View.OnClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener,
        PicDateProvider.ItemListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Only the first list given to the adapter; later results go through view.updateList, and
     * uploaded() reads the adapter's data, not this field.
     */
    private List<ListItem> list = new ArrayList<>();

    @Override
    public void loadData() {
        view.initAdapter(list, this, this, this, this);
        view.showStatus(this);
        fetch();
        // Each bus event with code 456 sets the edit bar's visibility; events with any other code
        // are ignored.
        addDisposable(EventBus.getInstance().toObservable(BusEvent2.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BusEvent2>() {
                    @Override
                    public void accept(BusEvent2 event) {
                        // 456: ShowreelFragment 的编辑状态
                        if (event.getCode() == 456) {
                            // The payload must be a non-null Boolean, because it is cast and
                            // unboxed as the bar's visibility.
                            view.setEditBarVisible((Boolean) event.getData());
                        }
                    }
                }));
    }

    /**
     * Rebuilt from the adapter's current rows on each call; it keeps only rows whose content is a
     * PicVerify, in row order.
     */
    private ArrayList<PicVerify> uploaded() {
        ArrayList<PicVerify> pics = new ArrayList<>();
        for (ListItem item : view.adapter.getData()) {
            if (item.getContent() instanceof PicVerify) {
                pics.add((PicVerify) item.getContent());
            }
        }
        return pics;
    }

    @Override
    public void onClick(View v) {
        // With no works listed, both batch buttons do nothing, so no empty request is sent and no
        // screen is started.
        if (uploaded().size() == 0) {
            return;
        }
        if (v.getId() == R.id.batch_edit_btn) {
            // The fragment is passed to launch, and onActivityResult reloads the list when the
            // batch-edit request code comes back.
            BatchEditActivity.launch(this, uploaded());
        } else if (v.getId() == R.id.batch_delete_btn) {
            view.showDeleteDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.deleteDialog.dismiss();
                    deleteAll();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on this request code whatever the result code is, so a cancelled batch edit also
        // triggers a fetch.
        if (requestCode == BatchEditActivity.REQUEST_CODE_BATCH_EDIT) {
            fetch();
        }
    }

    private void deleteAll() {
        // The codes of every listed work go in one request. A reply message other than "OK", or an
        // error, shows the network-error toast and leaves the list unchanged.
        addDisposable(PicVerifyFactory.deletePics(NeedCheckModel.toCodesJson(uploaded())).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {
                if ("OK".equals(PicVerifyFactory.parseStatus(response))) {
                    fetch();
                } else {
                    ToastUtil.showToast(getActivity(), R.string.str_net_error);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtil.showToast(getActivity(), R.string.str_net_error);
            }
        }));
    }

    private void fetch() {
        // Always asks for page 1, and load-more is closed when the result arrives, so only the
        // first page's works are ever shown.
        addDisposable(ApiRequests.getAppApiFormat().listUploadedPics("" + UserSession.getInstance().getUserId(), 1, GlobalParam.getUserAgent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultMapper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        List<ListItem> items = new ArrayList<>();
                        // The parser is given state 1; the cached rows cleared below are those
                        // whose state is the string "1".
                        List<PicVerify> pics = PicVerifyHelper.parsePicVerifyList(json, 1);
                        // 本机缓存（编辑提交后按 id 更新它）换成这次的列表
                        PicVerifyDao dao = DaoManager.getInstance().getDaoSession().getPicVerifyDao();
                        // Old rows are deleted before the new ones are inserted, so for this state
                        // the table holds just this fetch's works.
                        dao.deleteInTx(dao.queryBuilder().where(PicVerifyDao.Properties.State.eq("1")).list());
                        dao.insertInTx(pics);
                        for (PicVerify pic : pics) {
                            // Every work becomes a ListItem of type 1, in the parsed order.
                            items.add(new ListItem(1, pic));
                        }
                        view.adapter.loadMoreEnd();
                        view.updateList(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure shows the network-error state, whether it was the first
                        // load, a refresh, or a reload after a delete.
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
        // This list never has a second page, so load-more ends at once.
        view.adapter.loadMoreEnd();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View v, int position) {
        return false;
    }

    @Override
    public void onItemClick(ListItem item, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        final ListItem item = (ListItem) adapter.getItem(position);
        // Buttons on rows whose content is not a PicVerify are ignored.
        if (!(item.getContent() instanceof PicVerify)) {
            return;
        }
        final PicVerify pic = (PicVerify) item.getContent();
        if (v.getId() == R.id.works_edit_tv) {
            Intent intent = new Intent(getActivity(), PicEditActivity.class);
            // The work is passed whole as the "edit_pic" extra, the same key the rejected-works
            // screen uses for re-editing.
            intent.putExtra("edit_pic", pic);
            startActivity(intent);
        } else if (v.getId() == R.id.works_delete_tv) {
            view.showDeleteDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.deleteDialog.dismiss();
                    delete(pic);
                }
            });
        }
    }

    private void delete(final PicVerify pic) {
        JSONObject params = new JSONObject();
        try {
            // The delete request takes a JSON object whose fnumber is the work's code. A
            // JSONException here returns without sending a request.
            params.put("fnumber", pic.getPic_code());
        } catch (JSONException e) {
            return;
        }
        addDisposable(PicVerifyFactory.deletePic(params.toString()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {
                // Only an exact "OK" message counts as success, and it reloads the list and the
                // cache; anything else shows the error toast.
                if ("OK".equals(PicVerifyFactory.parseStatus(response))) {
                    fetch();
                } else {
                    ToastUtil.showToast(getActivity(), R.string.str_net_error);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtil.showToast(getActivity(), R.string.str_net_error);
            }
        }));
    }
}
