/*
 * Shows a scrolling list of Graphic items that the presenter host loads page by page, and keeps
 * each row in step with what the user does on the detail screen. initView builds the adapter and
 * hands item taps, child taps and load-more requests to the host, then asks the host for the first
 * page. The host feeds results back through refreshData and appendData. The index of the tapped
 * row is kept in selectedPosition, so that updateFavoriteAndPraise can later patch that same row.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk.hotest;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.GraphicAdapter2;
import com.telbelio.app.ahuitu.adapter.decoration.SpacingDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.tabhome.HomeService;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.LoadingFooter;

import java.util.List;

public class HotestView extends BaseView<HotestPresenter> implements GraphicAdapter2.ViewCallback {
    @BindView(R.id.latest_rv)
    RecyclerView latestRv;

    GraphicAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_latest;
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new GraphicAdapter2(host.getActivity(), null, this, true);
        adapter.setLoadMoreView(new LoadingFooter());
        latestRv.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) latestRv.getItemAnimator()).setSupportsChangeAnimations(false);
        int space = (int) context.getResources().getDimension(R.dimen.dimen_12_dip);
        latestRv.addItemDecoration(new SpacingDecoration(space));
        adapter.disableLoadMoreIfNotFullPage(latestRv);
        adapter.setLoadMoreView(new LoadingFooter());//加载更多的布局

        adapter.setEmptyView(R.layout.layout_per_empty, (ViewGroup) latestRv.getParent());
        // Taps on views inside a row go straight to the host, which must implement the adapter's
        // child click listener.
        adapter.setOnItemChildClickListener(host);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(host.getContext(), GraphicsDetailActivity.class);
                // The row index is remembered so that the outcome of this detail screen, opened
                // with request code 600, can be applied to the same row.
                selectedPosition = position;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id is passed as a string, built by appending an empty string to
                // getGraphicid().
                intent.putExtra("graphicID", (HotestView.this.adapter.getData().get(position).getGraphicid()) + "");
                host.startActivityForResult(intent, 600);

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                host.loadMore();
            }
        }, latestRv);
        latestRv.setAdapter(adapter);
        // This call comes last, after the adapter and all of its listeners are attached to the
        // list.
        host.loadFirstPage();
    }


    /**
     * Index of the last tapped row, which is 0 until a row is tapped.
     */
    private int selectedPosition;

    /**
     * Each argument is -1 for no change, 1 to switch the state on and add one to its count, and
     * any other value to switch it off and subtract one. For example, isFavorite 0 with
     * favoritenum 5 leaves favoritenum at 4. The size check skips the update when the list now
     * holds fewer items than the remembered index.
     */
    public void updateFavoriteAndPraise(int isFavorite, int isPraise) {
        if (adapter.getData().size() > selectedPosition) {
            Graphic graphic = adapter.getData().get(selectedPosition);
            if (isFavorite != -1) {
                graphic.setFavorite(isFavorite);
                if (isFavorite == 1) {
                    graphic.setFavoritenum(graphic.getFavoritenum() + 1);
                } else {
                    graphic.setFavoritenum(graphic.getFavoritenum() - 1);
                }
            }


            if (isPraise != -1) {
                graphic.setPraise(isPraise);
                if (isPraise == 1) {
                    graphic.setPraisenum(graphic.getPraisenum() + 1);
                } else {
                    graphic.setPraisenum(graphic.getPraisenum() - 1);
                }
            }
            // Passing the graphic as a payload rebinds only this row, not the whole list.
            adapter.notifyItemChanged(selectedPosition, graphic);
        }
    }

    @Override
    public void onActionDone(int isFavorite, int isPraise, String Message) {

    }

    @Override
    public void praise(final int graphicId, final int state) {
        // Sends the praise request through HomeService. A failure shows a toast and changes no
        // row.
        HomeService.praise(graphicId, state).subscribe(new ResponseObserver(host) {
            @Override
            public void onSuccess(Object result) {
                onPraiseSuccess((String) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(HotestView.this.context, "点赞失败");
            }

            public void onPraiseSuccess(String message) {
            }
        });
    }

    public void refreshData(List<Graphic> list) {
        // Does nothing if called before initView has created the adapter.
        if (adapter != null) {
            adapter.disableLoadMoreIfNotFullPage(latestRv);
            adapter.setNewData(list);
        }
    }

    /**
     * Adds the next page and ends the pending load. An empty page calls loadMoreEnd, so the footer
     * stops asking for more.
     */
    public void appendData(List<Graphic> list) {
        if (adapter != null) {
            adapter.addData(list);
            adapter.loadMoreComplete();
            if (list.size() == 0) {
                adapter.loadMoreEnd();
            }


        }
    }

}
