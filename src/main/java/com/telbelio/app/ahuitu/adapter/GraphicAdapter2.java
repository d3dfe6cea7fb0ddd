/*
 * Binds Graphic posts for newer list screens using the same row layout as GraphicAdapter, with
 * thin public wrappers over the base adapter's data, footer and load-more methods. A praise tap
 * requires a login through LoginManager; without one it opens LoginActivity and stops. When logged
 * in, the item's praise flag and count change in place, updateItem redraws its row with the item
 * as payload, and ViewCallback.praise receives the new state. Every ViewCallback method has an
 * empty default, and this adapter calls only praise.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.Graphic;

import java.util.Collection;
import java.util.List;

/**
 * 第三代的图文列表（发现、话题的最新与最热）：封面、标题、作者、点赞数与收藏数。点赞需登录，先改本地的
 * 状态与计数，再交给 ViewCallback.praise 提交；分享等子控件的点击交给 OnItemChildClickListener
 */
public class GraphicAdapter2 extends BaseQuickAdapter<Graphic, BaseViewHolder> {

    /**
     * 列表所在的 V 层：各自覆写用得到的回调
     */
    public interface ViewCallback {
        /**
         * Receives 1 for praise or 0 for cancel, after the local item has already been updated.
         */
        default void praise(int graphicId, int state) {
        }

        default void onActionDone(int isFavorite, int isPraise, String message) {
        }

        default void loadGraphicsList(int curPage, int pageSize) {
        }

        default void followUser(int userID, int isFollowed, String userName) {
        }

        default void hideBanner() {
        }
    }

    private Activity activity;
    private ViewCallback callback;

    public GraphicAdapter2(Activity activity, List<Graphic> data, ViewCallback callback) {
        super(R.layout.item_graphic, data);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * inTalk：列表在话题页里（与发现页相同的条目）
     */
    public GraphicAdapter2(Activity activity, List<Graphic> data, ViewCallback callback, boolean inTalk) {
        this(activity, data, callback);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Graphic item) {
        helper.setText(R.id.graphic_title_tv, item.getTitle() != null ? item.getTitle() : "");
        helper.setText(R.id.graphic_author_tv, item.getNickname() != null ? item.getNickname() : "");
        helper.setText(R.id.praise_count_tv, String.valueOf(item.getPraisenum()));
        helper.setText(R.id.collect_count_tv, String.valueOf(item.getFavoritenum()));
        helper.getView(R.id.praise_logo_img).setSelected(item.getPraise() == 1);
        helper.getView(R.id.icon_collect_iv).setSelected(item.getFavorite() == 1);
        Glide.with(activity).load(item.getPicurl()).centerCrop().into((ImageView) helper.getView(R.id.graphic_pic_iv));
        helper.setOnClickListener(R.id.praise_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, the login screen opens and the item stays unchanged.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                    return;
                }
                // Any praise value other than 1 counts as not praised, so the tap sets 1.
                int praise = item.getPraise() == 1 ? 0 : 1;
                item.setPraise(praise);
                // The count moves with the state: 10 becomes 11 on praise, or 9 on cancel.
                item.setPraisenum(item.getPraisenum() + (praise == 1 ? 1 : -1));
                // The position is looked up in the data rather than taken from the holder. A
                // missing item gives -1, which updateItem ignores.
                updateItem(getData().indexOf(item), item);
                callback.praise(item.getGraphicid(), praise);
            }
        });
        helper.addOnClickListener(R.id.home_share_iv);
    }

    /**
     * Child clicks, such as the share button registered in convert, go to this listener.
     */
    public void setRequestListener(OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener);
    }

    public void setFooter(LoadMoreView footer) {
        setLoadMoreView(footer);
    }

    public void setLoadMoreListener(RequestLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    public List<Graphic> getGraphics() {
        return getData();
    }

    public void setGraphics(List<Graphic> graphics) {
        setNewData(graphics);
    }

    public void addGraphics(Collection<? extends Graphic> graphics) {
        addData(graphics);
    }

    /**
     * Ends the current load-more round so the footer can ask for the next page.
     */
    public void loadMoreFinished() {
        loadMoreComplete();
    }

    /**
     * 重绘 position 处的条目
     */
    public void updateItem(int position, Graphic graphic) {
        // Negative positions are skipped. The header count is added because adapter positions
        // include header views.
        if (position >= 0) {
            // The graphic is passed as the change payload for this row.
            notifyItemChanged(position + getHeaderLayoutCount(), graphic);
        }
    }
}
