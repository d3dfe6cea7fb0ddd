/*
 * Lists the newest Graphic items in a paged list driven by the presenter host, and syncs the
 * tapped row with the favorite and praise results from its detail screen. initView wires the
 * adapter and then asks the host for the first page. The host then supplies data through
 * refreshData for a reload and appendData for each further page. selectedPosition links the row
 * tap to the later call to updateFavoriteAndPraise.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk.latest;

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
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.LoadingFooter;

import java.util.List;

public class LatestView extends BaseView<LatestPresenter> implements GraphicAdapter2.ViewCallback {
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(host.getContext(), GraphicsDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This index is kept for updateFavoriteAndPraise, which runs once the detail
                // screen opened with request code 600 has reported back.
                selectedPosition = position;
                intent.putExtra("graphicID", (LatestView.this.adapter.getData().get(position).getGraphicid()) + "");
                host.startActivityForResult(intent, 600);
            }
        });
        // Clicks on views inside a row are handled by the host rather than by this view.
        adapter.setOnItemChildClickListener(host);
        adapter.setLoadMoreView(new LoadingFooter());//加载更多的布局
        // The empty layout is inflated into the RecyclerView's parent and shows while the adapter
        // holds no items.
        adapter.setEmptyView(R.layout.layout_per_empty, (ViewGroup) latestRv.getParent());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                host.loadMore();
            }
        }, latestRv);

        latestRv.setAdapter(adapter);
        // The first page is requested only after the adapter and load-more listener are set up.
        host.loadFirstPage();
    }

    /**
     * Position of the most recently tapped row, 0 by default.
     */
    private int selectedPosition;


    @Override
    public void onActionDone(int isFavorite, int isPraise, String Message) {

    }


    @Override
    public void praise(final int graphicId, final int state) {
        // On failure a toast is shown and the list is left as it is.
        HomeService.praise(graphicId, state).subscribe(new ResponseObserver(host) {
            @Override
            public void onSuccess(Object result) {
                onPraiseSuccess((String) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(LatestView.this.context, "点赞失败");
            }

            public void onPraiseSuccess(String message) {
            }
        });
    }

    public void refreshData(List<Graphic> list) {
        // Load-more is re-checked before the whole list is replaced, so a short first page does
        // not trigger a load right away.
        if (adapter != null) {
            adapter.disableLoadMoreIfNotFullPage(latestRv);
            adapter.setNewData(list);
        }
    }

    public void appendData(List<Graphic> list) {
        // Logs the page size before anything else. This line reads list.size(), so it throws if
        // list is null.
        LogHelper.debug("addv", list.size() + " ");
        if (adapter != null) {
            adapter.addData(list);
            adapter.loadMoreComplete();
            if (list.size() == 0) {
                // An empty page means no more data, so the footer switches to its end state.
                adapter.loadMoreEnd();
            }

        }

    }

    /**
     * Both arguments use -1 for no change and 1 for on, and any other value means off. For
     * example, isPraise 1 with praisenum 7 sets praise to 1 and praisenum to 8. The row is touched
     * only while the list is still longer than selectedPosition.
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
            adapter.notifyItemChanged(selectedPosition, graphic);
        }
    }
}
