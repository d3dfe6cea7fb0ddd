/*
 * Binds Graphic posts to list rows: title, author, praise and favorite counts and states, a Glide
 * cover, and a share button routed to the item-child click listener. Praise and favorite taps
 * first require a login. When logged in, the item's flag and count change in place, the row is
 * redrawn, and only then does GraphicActionListener receive the new state. Without a login the
 * login screen opens and nothing changes.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;

import java.util.List;

/**
 * 图文列表：封面、标题、作者、点赞数与收藏数。点赞、收藏需要登录，先改本地状态与计数，
 * 再交给 GraphicActionListener 提交；分享按钮交给条目子控件点击监听。
 */
public class GraphicAdapter extends BaseQuickAdapter<Graphic, BaseViewHolder> {

    private Activity activity;
    private GraphicActionListener listener;

    public GraphicAdapter(Activity activity, List<Graphic> data, GraphicActionListener listener) {
        super(R.layout.item_graphic, data);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 列表所在的 P 层处理条目里的分享按钮
     */
    public void setPresenter(OnItemChildClickListener presenter) {
        // Share-button clicks registered in convert reach this listener.
        setOnItemChildClickListener(presenter);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Graphic item) {
        helper.setText(R.id.graphic_title_tv, item.getTitle() != null ? item.getTitle() : "");
        helper.setText(R.id.graphic_author_tv, item.getNickname() != null ? item.getNickname() : "");
        helper.setText(R.id.praise_count_tv, String.valueOf(item.getPraisenum()));
        helper.setText(R.id.collect_count_tv, String.valueOf(item.getFavoritenum()));
        // The selected state marks the praise and favorite icons; only a value of 1 counts as set.
        helper.getView(R.id.praise_logo_img).setSelected(item.getPraise() == 1);
        helper.getView(R.id.icon_collect_iv).setSelected(item.getFavorite() == 1);
        // The placeholder shows while loading and also when loading fails. RESULT caches only the
        // transformed image on disk.
        Glide.with(mContext).load(item.getPicurl())
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.getView(R.id.graphic_pic_iv));
        helper.setOnClickListener(R.id.praise_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local state changes before the listener submits it, so the row updates at
                // once.
                if (checkLogin()) {
                    // 1 点赞，0 取消
                    int praise = item.getPraise() == 1 ? 0 : 1;
                    // Any value other than 1 counts as not praised, so the tap sets praise to 1.
                    item.setPraise(praise);
                    // The count follows the new state: praising at 5 gives 6, and cancelling at 6
                    // gives 5.
                    item.setPraisenum(item.getPraisenum() + (praise == 1 ? 1 : -1));
                    // The item is looked up again in the data so that the redraw targets its
                    // current row.
                    refresh(item);
                    // Passes 1 for praise and 0 for cancel, after the local change.
                    listener.praise(item.getGraphicid(), praise);
                }
            }
        });
        helper.setOnClickListener(R.id.collect_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    int favorite = item.getFavorite() == 1 ? 0 : 1;
                    item.setFavorite(favorite);
                    // The favorite count follows the new state the same way: 3 becomes 4 on
                    // favorite and 2 on cancel.
                    item.setFavoritenum(item.getFavoritenum() + (favorite == 1 ? 1 : -1));
                    refresh(item);
                    listener.collect(item.getGraphicid(), favorite);
                }
            }
        });
        helper.addOnClickListener(R.id.home_share_iv);
    }

    /**
     * Returns true when the user is logged in. Otherwise it opens the login screen from the held
     * activity and returns false, so the tap goes no further.
     */
    private boolean checkLogin() {
        if (UserSession.getInstance().isLogin()) {
            return true;
        }
        LoginActivity.launch(activity);
        return false;
    }

    private void refresh(Graphic item) {
        // indexOf matches by equals; an item that is no longer in the data gives -1 and no redraw.
        int index = getData().indexOf(item);
        if (index >= 0) {
            // Adapter positions count header views before the data, so with one header the data
            // index 2 is row 3.
            notifyItemChanged(index + getHeaderLayoutCount());
        }
    }

    /**
     * 点赞与收藏的提交：state 为 1 表示点赞/收藏，0 表示取消
     */
    public interface GraphicActionListener {
        /**
         * graphicId is the post's id; state is 1 to set and 0 to cancel.
         */
        void praise(int graphicId, int state);

        void collect(int graphicId, int state);
    }
}
