/*
 * Shows a fragment's favorites in a two-column grid, backed by either a photo adapter or a graphic
 * adapter on one shared RecyclerView. The first set call creates the adapter and grid, and later
 * set calls append data. The update methods replace the data and switch between the empty layout
 * and the list. The swipe gesture stays disabled throughout, so the refresh indicator is driven
 * only by startRefresh and stopRefresh. A two-option dialog is built lazily and reshown on demand.
 */
package com.telbelio.app.ahuitu.ui.collect.frag;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.RecyclerAdapter2;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.widget.dialog.BaseDialog;

import java.util.List;
import java.util.Vector;

public class CollectImgView extends BaseView {


    @BindView(R.id.collect_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_loading_wait)
    LinearLayout mLayoutLoadingWait;
    @BindView(R.id.empty_collect_layout)
    RelativeLayout mEmptyCollectLayout;
    @BindView(R.id.collect_ry)
    RecyclerView mCollectList;
    RecyclerAdapter2<PicFavorite> photoAdapter;
    RecyclerAdapter2<Graphic> graphicAdapter;
    BaseDialog optionsPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    public void initView() {
        super.initView();
        // The scroll listener keeps the swipe gesture switched off on every scroll event, so
        // scrolling back to the top can never turn pull-to-refresh back on.
        mCollectList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(false);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorpicselect);
        // The gesture starts disabled, and no method here ever enables it.
        mSwipeRefreshLayout.setEnabled(false);
    }

    public void startRefresh(){
        // Guards against the bound layout not being present yet, so calls made before binding do
        // nothing.
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(true);
            // The indicator spins while the gesture stays off, so the user cannot start a second
            // refresh by pulling.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void stopRefresh(){
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * The first listener is attached as the child-click handler and the second as the item-click
     * handler, in that order.
     */
    public void setPhotoData(List<PicFavorite> data ,
                        BaseQuickAdapter.OnItemChildClickListener itemClickListener ,
                        BaseQuickAdapter.OnItemClickListener itemChildClickListener){
        // Only the first call creates the adapter and attaches the listeners. Later calls append
        // data, so listeners passed on those calls are ignored.
        if (photoAdapter == null){
            photoAdapter = new RecyclerAdapter2<>(fragment.getContext() , data);
            photoAdapter.setOnItemChildClickListener(itemClickListener);
            photoAdapter.setOnItemClickListener(itemChildClickListener);
            // The grid has two columns, so a list of 5 favorites fills 3 rows.
            mCollectList.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
            mCollectList.setAdapter(photoAdapter);
        }else {
            photoAdapter.addData(data);
        }
    }

    public void setGraphicData(List<Graphic> data ,
                               BaseQuickAdapter.OnItemChildClickListener itemClickListener ,
                               BaseQuickAdapter.OnItemClickListener itemChildClickListener){
        if (graphicAdapter == null){
            graphicAdapter = new RecyclerAdapter2<>(fragment.getContext() , data);
            graphicAdapter.setOnItemChildClickListener(itemClickListener);
            graphicAdapter.setOnItemClickListener(itemChildClickListener);
            // Both adapters share the same RecyclerView, so whichever set method ran first on its
            // own adapter replaces the other adapter on the list.
            mCollectList.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
            mCollectList.setAdapter(graphicAdapter);
        }else {
            graphicAdapter.addData(data);
        }
    }

    public void updatePhotos(List<PicFavorite> favorites){
        // Requires setPhotoData to have run first, because photoAdapter is created only there.
        photoAdapter.setNewData(favorites);
        toggleEmptyView(favorites.size());
    }

    public void updateGraphics(List<Graphic> favorites){
        // Requires setGraphicData to have run first. The whole list is replaced rather than
        // appended to.
        graphicAdapter.setNewData(favorites);
        toggleEmptyView(favorites.size());
    }

    /**
     * The loading layout is hidden in both branches. A size of 0 shows the empty layout, and a
     * size of 3, for example, hides it.
     */
    private void toggleEmptyView(int size){
        if (size == 0){
            mEmptyCollectLayout.setVisibility(View.VISIBLE);
            mLayoutLoadingWait.setVisibility(View.GONE);
        }else {
            mEmptyCollectLayout.setVisibility(View.GONE);
            mLayoutLoadingWait.setVisibility(View.GONE);
        }
    }

    public void showOptionsPopup(WindowManager manager){
        // The dialog and its two options are built only once; later calls just set the window
        // manager again and show the same instance.
        if (optionsPopup == null){
            Vector<String> options = new Vector<>(2);
            options.add("取消收藏");
            options.add("分享");
            optionsPopup = new BaseDialog(fragment.getContext() , options);
        }
        optionsPopup.setWindowManager(manager);
        optionsPopup.show();
    }


}
