/*
 * Shows the newest graphics on the hot topic screen as a vertical list, using a GraphicAdapter
 * that the owning fragment fills. initView builds the list, routes row taps to the detail screen
 * and child taps to the host activity, and requests the first page. Load-more calls
 * fragment.loadMore, whose pages arrive through appendGraphics. currentPosition links a tap to the
 * later updateGraphicStatus call, which adjusts that row's favorite and praise counts. Praise and
 * collect go straight to DiscoverService and end in a toast.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic.latest;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.GraphicAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.SpaceDecoration;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.discover.hottopic.HotTopicActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;

import java.util.ArrayList;
import java.util.List;

public class LatestView extends BaseFragment<LatestGraphicFragment> implements GraphicAdapter.GraphicActionListener {
    @BindView(R.id.latest_rv)
    RecyclerView latestRv;

    /**
     * An empty list given to the adapter at construction; setGraphics swaps in the caller's list.
     */
    private List<Graphic> graphics = new ArrayList<>();

    GraphicAdapter adapter;

    /**
     * The tapped row's position, kept so updateGraphicStatus knows which item the detail screen
     * changed; it is 0 before any tap.
     */
    private int currentPosition;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_latest;
    }

    @Override
    public void initView() {
        super.initView();
        // Passing this as the listener routes the adapter's praise and collect actions to this
        // class.
        adapter = new GraphicAdapter(fragment.getActivity(), graphics, this);
        adapter.openLoadAnimation(new AdapterAnimator());
        // Once the layout manager is set, change animations are disabled so that notifyItemChanged
        // refreshes a row without a cross-fade.
        latestRv.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) latestRv.getItemAnimator()).setSupportsChangeAnimations(false);
        int spaceSize = (int) context.getResources().getDimension(R.dimen.dimen_12_dip);
        latestRv.addItemDecoration(new SpaceDecoration(spaceSize));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(fragment.getContext(), GraphicsDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Recorded before launch so that the result of the detail screen can be applied to
                // the same row.
                currentPosition = position;
                // The graphic id becomes a String extra by concatenation; for example, 7 becomes
                // "7".
                intent.putExtra("graphicID", LatestView.this.adapter.getData().get(position).getGraphicid() + "");
                // Request code 600 marks this launch when its result comes back through the
                // fragment.
                fragment.startActivityForResult(intent, 600);
            }
        });
        // The cast requires the host activity to be HotTopicActivity, or it throws at setup.
        adapter.setOnItemChildClickListener((HotTopicActivity) fragment.getActivity());
        adapter.openLoadAnimation(new AdapterAnimator());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetching is left to the fragment; the page it gets back is handled in
                // appendGraphics.
                fragment.loadMore();
            }
        }, latestRv);

        latestRv.setAdapter(adapter);

        // Runs last, so that the adapter exists when setGraphics receives the first page.
        fragment.loadGraphics();
    }


    @Override
    public void praise(int graphicId, int praise) {
        //点赞接口
        DiscoverService.praise(graphicId, praise).subscribe(new ApiCallback(fragment) {
            @Override
            public void onSuccess(Object o) {
                // The success payload must be a String or the cast throws; its text is not shown,
                // only a fixed toast.
                praiseSuccess((String) o);
            }

            public void praiseSuccess(String msg) {
                ToastUtil.showToast(LatestView.this.context, "点赞成功");
            }


            @Override
            public void onFailure(int code, String msg) {
                // Neither the code nor the message reaches the user; a fixed failure toast is
                // shown.
                ToastUtil.showToast(LatestView.this.context, "点赞失败");
            }
        });
    }

    @Override
    public void collect(int graphicId, int collect) {
        //收藏接口
        DiscoverService.collect(graphicId, collect).subscribe(new ApiCallback(fragment) {
            @Override
            public void onSuccess(Object o) {
                // Mirrors praise: a String cast, then a fixed success or failure toast.
                collectSuccess((String) o);
            }

            public void collectSuccess(String msg) {
                ToastUtil.showToast(LatestView.this.context, "收藏成功");
            }


            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(LatestView.this.context, "收藏失败");
            }
        });
    }

    public void setGraphics(List<Graphic> graphics) {
        // Data arriving before initView is discarded because no adapter exists yet.
        if (adapter != null) {
            this.graphics = graphics;
            // Turns off load-more when the rows do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage(latestRv);
            adapter.setNewData(graphics);

        }
    }

    public void appendGraphics(List<Graphic> graphics) {

        // The log reads graphics.size() before the adapter check, so a null list throws even
        // before initView.
        LogUtil.log("addv",graphics.size()+" ");
        if (adapter != null) {
            adapter.addData(graphics);
            // Completes the pending load; an empty page then ends load-more entirely.
            adapter.loadMoreComplete();
            if (graphics.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * 更新点赞收藏操作
     */
    public void updateGraphicStatus(int favorite, int praise) {
        // Bounds check on the saved position, in case the data was replaced with a shorter list
        // after the tap.
        if (adapter.getData().size() > currentPosition) {
            Graphic glr = adapter.getData().get(currentPosition);
            // A value of -1 means no change. Otherwise 1 sets the flag and raises the count, and
            // anything else lowers it; for example, praise 1 with praisenum 9 gives 10.
            if (favorite != -1) {
                glr.setFavorite(favorite);
                if (favorite == 1) {
                    glr.setFavoritenum(glr.getFavoritenum() + 1);
                } else {
                    glr.setFavoritenum(glr.getFavoritenum() - 1);
                }
            }
            if (praise != -1) {
                glr.setPraise(praise);
                if (praise == 1) {
                    glr.setPraisenum(glr.getPraisenum() + 1);
                } else {
                    glr.setPraisenum(glr.getPraisenum() - 1);
                }
            }
            // The payload limits the refresh to this row.
            adapter.notifyItemChanged(currentPosition, glr);
        }
    }


}
