/*
 * Holds the views of the trade record screen and the objects RecordActivity drives through it: the
 * list adapter, the filter popup and the status overlay. setupList configures the RecyclerView and
 * hands the adapter its load-more listener; setTitleListener builds the overlay over the container
 * and shows loading; updateList swaps the data and switches the overlay between empty and hidden.
 * adapter, popup and statusView are package-private so the activity reads them directly, and
 * updateList needs both setupList and setTitleListener to have run first.
 */
package com.telbelio.app.ahuitu.ui.record;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.TradeAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.adapter.wrapper.LinearLayoutManagerWrapper;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.Trade;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadMoreFooterView;
import com.telbelio.app.ahuitu.widget.popup.TradePopup;
import com.telbelio.app.ahuitu.widget.status.RetryListener;
import com.telbelio.app.ahuitu.widget.status.StatusManager;

import java.util.List;

public class RecordView extends BaseViewDelegate {

    @BindView(R.id.cancal_iv)
    ImageView mCancalIv;
    @BindView(R.id.iv_record_arrow)
    ImageView mIvRecordArrow;
    @BindView(R.id.tv_record_name)
    TextView mTvRecordName;
    @BindView(R.id.record_layout)
    LinearLayout mRecordLayout;
    @BindView(R.id.record_recycle_view)
    RecyclerView mRecordRecycleView;
    @BindView(R.id.layout_container)
    FrameLayout mLayoutContainer;

    /**
     * Null until setupList; the activity calls loadMoreComplete, loadMoreFail and
     * setEnableLoadMore on it.
     */
    TradeAdapter adapter;

    /**
     * Created lazily by showPopup and set back to null by dismissPopup.
     */
    TradePopup popup;

    StatusManager statusView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_record;
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewUtils.setOnClickListeners(presenter, mCancalIv, mRecordLayout, mTvRecordName);
    }

    public void showPopup(TradePopup.OnTypeSelectedListener listener) {
        if (popup == null) {
            popup = new TradePopup(rootView.getContext());
        }
        // The visible frame's top is the status bar height; the popup sits that far down plus two
        // thirds of the label height, so a top of 72 and a label height of 48 give a y offset of
        // 104.
        Rect frame = new Rect();
        ((Activity) presenter).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        popup.showAtLocation(mTvRecordName, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, statusBarHeight + mTvRecordName.getMeasuredHeight() * 2 / 3);
        // Set after showing and on every call, so a reused popup reports to the latest listener.
        popup.setListener(listener);
    }

    public void setupList(List<Trade> trades, Context context, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        adapter = new TradeAdapter(trades, context);
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        int padding = (int) rootView.getContext().getResources().getDimension(R.dimen.dimen_16_dip);
        mRecordRecycleView.addItemDecoration(new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 1, drawable, padding, padding));
        mRecordRecycleView.setItemAnimator(new CustomItemAnimator());
        mRecordRecycleView.setLayoutManager(new LinearLayoutManagerWrapper(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecordRecycleView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The activity's onLoadMoreRequested is reached through this listener when the list asks
        // for more rows.
        adapter.setOnLoadMoreListener(loadMoreListener);
    }

    public void updateList(List<Trade> trades) {
        adapter.setNewData(trades);
        // An empty result shows the empty layout over the list; any rows hide the overlay.
        if (trades.size() == 0) {
            statusView.showEmpty();
        } else {
            statusView.hide();
        }
    }

    public void setTitleListener(RetryListener listener) {
        statusView = StatusManager.builder(rootView.getContext())
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.layout_empty)
                .setNetworkErrorLayout(R.layout.layout_no_net)
                .setRetryViewId(R.id.refresh_tv)
                .setRetryListener(listener)
                .build();

        mLayoutContainer.addView(statusView.getStatusLayout());
        // Loading stays up until updateList or a network error replaces it.
        statusView.showLoading();
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            // Nulling the popup makes the next showPopup build a fresh one.
            popup = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPopup();
    }
}
