/*
 * Shows a vertical list of graphics on the hot topic screen, using a GraphicAdapter that the
 * owning fragment fills through setGraphics and appendGraphics. initView wires up the list and
 * then asks the fragment for the first page. Scrolling to the end calls fragment.loadMore, and the
 * next page comes back through appendGraphics. Tapping a row stores its position in
 * currentPosition and opens the detail screen. updateGraphicStatus later applies favorite and
 * praise changes to the row at that same position. Praise and collect actions from the adapter
 * call DiscoverService directly and report the outcome with a toast.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic.hotest;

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
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;

import java.util.ArrayList;
import java.util.List;

public class HotestView extends BaseFragment<HotGraphicFragment> implements GraphicAdapter.GraphicActionListener {
    @BindView(R.id.latest_rv)
    RecyclerView latestRv;

    /**
     * Starts as an empty list handed to the adapter; setGraphics later replaces this reference
     * with the list it receives.
     */
    private List<Graphic> graphics = new ArrayList<>();

    GraphicAdapter adapter;
    /**
     * Position of the last tapped row, written on click and read by updateGraphicStatus; it stays
     * 0 until the first tap.
     */
    private int currentPosition;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_latest;
    }

    @Override
    public void initView() {
        super.initView();
        // The view passes itself as the GraphicActionListener, so the adapter's praise and collect
        // actions land in the two methods below.
        adapter = new GraphicAdapter(fragment.getActivity(), graphics, this);
        adapter.openLoadAnimation(new AdapterAnimator());
        // After the layout manager is set, change animations are turned off so that
        // notifyItemChanged in updateGraphicStatus rebinds the row without the default cross-fade.
        latestRv.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) latestRv.getItemAnimator()).setSupportsChangeAnimations(false);
        int spaceSize = (int) context.getResources().getDimension(R.dimen.dimen_12_dip);
        latestRv.addItemDecoration(new SpaceDecoration(spaceSize));
        // Turns load-more off when the items do not fill the screen, so a short list does not
        // trigger onLoadMoreRequested right away.
        adapter.disableLoadMoreIfNotFullPage(latestRv);
        adapter.openLoadAnimation(new AdapterAnimator());
        //给adapter设置回调
        adapter.setOnItemChildClickListener((HotTopicActivity)fragment.getActivity());
        // Child clicks are handed to the host activity through a cast, so this view only works
        // inside HotTopicActivity. A tap on the whole row opens that graphic's detail screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(fragment.getContext(), GraphicsDetailActivity.class);
                // Saved before launching, so that updateGraphicStatus edits this same row once the
                // detail screen returns.
                currentPosition = position;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id is sent as a String extra built by concatenation; for example, id 42
                // becomes "42".
                intent.putExtra("graphicID", "" + HotestView.this.adapter.getData().get(position).getGraphicid());
                // Started through the fragment with request code 600, which identifies this launch
                // when its result arrives.
                fragment.startActivityForResult(intent, 600);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only asks the fragment for the next page; the page is added, and load-more
                // completed or ended, in appendGraphics.
                fragment.loadMore();
            }
        }, latestRv);

        latestRv.setAdapter(adapter);
        // The first page is requested only after the adapter is attached, so setGraphics finds a
        // non-null adapter when the data arrives.
        fragment.loadGraphics();
    }


    @Override
    public void praise(int graphicId, int praise) {
        //点赞接口
        DiscoverService.praise(graphicId, praise).subscribe(new ApiCallback(fragment) {
            @Override
            public void onSuccess(Object o) {
                // The response is cast to String but not shown; the user sees a fixed success
                // toast. A non-String payload makes the cast throw.
                praiseSuccess((String)o);
            }

            public void praiseSuccess(String msg) {
                ToastUtil.showToast(HotestView.this.context,"点赞成功");
            }


            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are ignored; only a fixed failure toast appears.
                ToastUtil.showToast(HotestView.this.context,"点赞失败");
            }
        });
    }

    @Override
    public void collect(int graphicId, int collect) {
        //收藏接口
        DiscoverService.collect(graphicId, collect).subscribe(new ApiCallback(fragment) {
            @Override
            public void onSuccess(Object o) {
                // Follows the same pattern as praise: the String cast on success, then a fixed
                // toast for success or failure.
                collectSuccess((String)o);
            }

            public void collectSuccess(String msg) {
                ToastUtil.showToast(HotestView.this.context,"收藏成功");
            }


            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(HotestView.this.context,"收藏失败");
            }
        });
    }

    public void setGraphics(List<Graphic> graphics) {
        // Calls made before initView creates the adapter are dropped, not queued.
        if (adapter != null) {
            this.graphics = graphics;
            adapter.disableLoadMoreIfNotFullPage(latestRv);
            adapter.setNewData(graphics);

        }
    }

    /**
     * 更新点赞收藏操作
     */
    public void updateGraphicStatus(int favorite,int praise){
        // Skips the update if the list has shrunk below the saved position, for example after
        // setGraphics replaced it.
        if(adapter.getData().size() > currentPosition) {
            Graphic glr = adapter.getData().get(currentPosition);
            // -1 leaves a field unchanged, 1 adds one to its count, and any other value subtracts
            // one. For example, favorite 1 with favoritenum 5 gives 6, and praise 0 with praisenum
            // 3 gives 2.
            if(favorite != -1) {
                glr.setFavorite(favorite);
                if(favorite == 1) {
                    glr.setFavoritenum(glr.getFavoritenum() + 1);
                }
                else {
                    glr.setFavoritenum(glr.getFavoritenum() - 1);
                }
            }
            if(praise != -1) {
                glr.setPraise(praise);
                if(praise == 1) {
                    glr.setPraisenum(glr.getPraisenum() + 1);
                }
                else {
                    glr.setPraisenum(glr.getPraisenum() - 1);
                }
            }
            // Passing the item as a payload asks the adapter to rebind only this row.
            adapter.notifyItemChanged(currentPosition,glr);
        }
    }

    public void appendGraphics(List<Graphic> graphics){
        if (adapter != null) {
            adapter.addData(graphics);
            adapter.loadMoreComplete();
            // Even an empty page completes the current load first; it then marks the end so that
            // no further load-more requests fire. A null list throws at size().
            if (graphics.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
    }
}
