/*
 * Lists the current user's works that were sent back by review, 20 per page from the server, and
 * copies each loaded page into the local PicVerify table. Edit first fetches the work's full info
 * by its code, then opens the re-edit screen with it. Delete asks for confirmation, sends the code
 * to the server, and reloads page 1 if the reply message is "OK". If either action fails, a
 * network-error toast is shown.
 */
package com.telbelio.app.ahuitu.ui.works.pic.fail;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.ui.editpic.ReEditActivity;
import com.telbelio.app.ahuitu.ui.showreel.PicVerifyHelper;
import com.telbelio.app.ahuitu.ui.works.pic.uploaded.PicVerifyFactory;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.status.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的作品-未通过：服务器上被退回的作品（带原因），修改进入 ReEditActivity，可删除
 */
public class FailFragment extends BaseFragment<WorksFailView> implements StatusListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private List<PicVerify> list = new ArrayList<>();
    /**
     * The last page that loaded; load-more requests page + 1, and a failed request leaves it
     * unchanged.
     */
    private int page = 1;

    @Override
    public void loadData() {
        view.setupAdapter(list, this, this, this);
        view.initStatusLayout(this);
        fetch(1);
    }

    private void fetch(final int p) {
        addDisposable(ApiRequests.getAppApiFormat().listRejectedPics("" + UserSession.getInstance().getUserId(), p, GlobalParam.getUserAgent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultMapper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        // Items are parsed with the fail state before they are cached and shown.
                        List<PicVerify> pics = PicVerifyHelper.parsePicVerifyList(json, PicVerifyHelper.STATE_FAIL);
                        // 本机缓存（修改提交后按 id 更新它）：第一页换掉原有的，之后的页加入
                        PicVerifyDao dao = DaoManager.getInstance().getDaoSession().getPicVerifyDao();
                        // Only a page-1 load clears the cached rows whose state is the string "4".
                        // Later pages just add their rows, so the table builds up across pages
                        // until the next page-1 load.
                        if (p == 1) {
                            dao.deleteInTx(dao.queryBuilder().where(PicVerifyDao.Properties.State.eq("4")).list());
                        }
                        // Inserted before the merge below, so each insert writes only this page's
                        // items.
                        dao.insertInTx(pics);
                        // 一页 20 条，不足一页就没有更多了
                        int more = pics.size() == 20 ? 1 : 2;
                        page = p;
                        if (p > 1) {
                            // The new items follow all the items already shown, so 20 old plus 6
                            // new give 26; page 1 replaces the list.
                            pics.addAll(0, list);
                        }
                        list = pics;
                        view.updateData(list, more);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed later page lets the adapter retry; a failed first page shows
                        // the network-error state.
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
    public boolean onItemLongClick(BaseQuickAdapter adapter, View v, int position) {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // The item is read before the id check, so both buttons act on the row at this position;
        // other child views do nothing.
        final PicVerify pic = (PicVerify) adapter.getItem(position);
        if (v.getId() == R.id.works_edit_tv) {
            reEdit(pic);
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

    /**
     * 取得作品信息（含退回原因）后进入重新编辑页；失败时提示
     */
    private void reEdit(final PicVerify pic) {
        // The screen opens only after the info request succeeds. The extra "edit_pic" holds what
        // fillPicVerifyFromJson returns for the row's PicVerify and the response text.
        addDisposable(PicVerifyHelper.fetchPicInfo(pic.getPic_code()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) {
                Intent intent = new Intent(getActivity(), ReEditActivity.class);
                intent.putExtra("edit_pic", PicVerifyHelper.fillPicVerifyFromJson(pic, result));
                startActivity(intent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtil.showToast(getActivity(), R.string.str_net_error);
            }
        }));
    }

    private void delete(PicVerify pic) {
        JSONObject params = new JSONObject();
        try {
            // The server expects a JSON object whose fnumber is the work's code. If building it
            // throws JSONException, the method returns without sending a request.
            params.put("fnumber", pic.getPic_code());
        } catch (JSONException e) {
            return;
        }
        addDisposable(PicVerifyFactory.deletePic(params.toString()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {
                // Success means the parsed message is exactly "OK". Page 1 is then fetched again,
                // which also rebuilds the local cache; any other message gives the error toast.
                if ("OK".equals(PicVerifyFactory.parseStatus(response))) {
                    fetch(1);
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
