/*
 * Shows the graphic-text items the current user has published on the server, loaded one page at a
 * time. fetch(p) requests page p and parses the JSON array by hand into cover objects. Page 1
 * replaces the list; later pages are appended to the adapter. page records the last page that
 * loaded, and load-more asks for the one after it. Tapping edit opens the re-edit screen with the
 * item and its reason.
 */
package com.telbelio.app.ahuitu.ui.works.graphic.published;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.ui.editgraph.GraphReEditActivity;
import com.telbelio.app.ahuitu.widget.status.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 我的作品-已发布图文：服务器上我发布的图文，按页（每页 20）
 */
public class PublishedGraphicFragment extends BaseFragment<PublicGraphView> implements StatusListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Replaced by each page-1 result; later pages go to the adapter through addData instead of
     * into this field.
     */
    private List<CoverMediaInfo> list = new ArrayList<>();
    /**
     * Set only on success, so after a failed load-more the next request asks for the same page
     * again.
     */
    private int page = 1;

    @Override
    public void loadData() {
        view.setupAdapter(list, this, this);
        view.initStatusLayout(this);
        fetch(1);
    }

    private void fetch(final int p) {
        // The user id is sent as a string and p is the 1-based page number.
        Observable<String> request = ApiClient.data(ApiClient.getFormService().getMyGraphics("" + UserSession.getInstance().getUserId(), p, GlobalParam.getUserAgent()));
        addDisposable(request.subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws JSONException {
                List<CoverMediaInfo> graphics = parse(json);
                page = p;
                // Example: a first page of 20 items keeps load-more open, while 7 items close it
                // through the check below. A last page of exactly 20 costs one more request, which
                // returns fewer than 20 (possibly 0) and then closes it.
                if (p == 1) {
                    list = graphics;
                    view.setDataOrLoadMore(list, false);
                } else {
                    view.adapter.addData(graphics);
                    view.adapter.loadMoreComplete();
                }
                // 一页 20 条，不足一页就没有更多了
                if (graphics.size() < 20) {
                    view.adapter.loadMoreEnd();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed later page lets the adapter offer a retry; a failed first page shows
                // the network-error state in place of the list.
                if (p > 1) {
                    view.adapter.loadMoreFail();
                } else {
                    view.statusLayout.showNetError();
                }
            }
        }));
    }

    /**
     * 图文列表的 JSON 转为 CoverMediaInfo（与父类 MediaInfo 同名的 id 字段使 Gson 不能直接解析）
     */
    private static List<CoverMediaInfo> parse(String json) throws JSONException {
        List<CoverMediaInfo> graphics = new ArrayList<>();
        // The body must be a JSON array, or a JSONException is thrown here and passed to the
        // caller.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            CoverMediaInfo cover = new CoverMediaInfo();
            // Missing keys fall back to the opt defaults: 0 for numbers and an empty string for
            // text.
            cover.setGraphicid(o.optLong("graphicid"));
            cover.setCoverapicid(o.optLong("coverapicid"));
            cover.setTitle(o.optString("title"));
            cover.setDesc(o.optString("desc"));
            cover.setKw(o.optString("kw"));
            cover.setPicurl(o.optString("picurl"));
            cover.setCreatetime(o.optString("createtime"));
            cover.setReleasetime(o.optString("releasetime"));
            cover.setState(o.optInt("state"));
            cover.setSubjectid(o.optLong("subjectid"));
            cover.setSubjectname(o.optString("subjectname"));
            // Every item parsed here is marked as published.
            cover.setPubished(true);
            graphics.add(cover);
        }
        return graphics;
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
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        if (v.getId() == com.telbelio.app.ahuitu.R.id.works_edit_tv) {
            CoverMediaInfo cover = (CoverMediaInfo) adapter.getItem(position);
            // -1 is always passed as the first argument, and a null reason is replaced by an empty
            // string.
            GraphReEditActivity.start(getActivity(), -1, cover.getReason() == null ? "" : cover.getReason(), cover);
        }
    }
}
