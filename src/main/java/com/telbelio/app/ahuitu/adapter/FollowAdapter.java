/*
 * Binds follow-feed FeedBean rows: author avatar and nickname, picture, title, praise count and
 * favorite icon. Praise and favorite taps leave the item unchanged. Instead they pass
 * FollowItemListener the state the user wants, which is the opposite of the current one, along
 * with the item type and the live adapter position. toggleFavorite then flips the stored favorite
 * flag and replaces that row.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.FeedBean;
import com.telbelio.app.ahuitu.util.CircleTransform;

import java.util.List;

/**
 * 关注动态：作者头像与昵称、图片（或图文封面）、标题、点赞数与收藏。点赞、收藏交给 FollowItemListener
 * （要设的新状态、条目类型 type），头像与昵称的点击交给 OnItemChildClickListener
 */
public class FollowAdapter extends BaseQuickAdapter<FeedBean, BaseViewHolder> {

    /**
     * Both callbacks receive the item id, the requested state (1 to set, 0 to clear), the item's
     * type as requestType, the tapped view and the adapter position.
     */
    public interface FollowItemListener {
        void onPraiseClick(int imageId, int state, int requestType, View view, int itemPosition);

        void onFavoriteClick(int imageId, int state, int requestType, View view, int itemPosition);
    }

    private Activity activity;
    private FollowItemListener listener;

    public FollowAdapter(Activity activity, List<FeedBean> data, FollowItemListener listener) {
        super(R.layout.item_follow_feed, data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FeedBean item) {
        helper.setText(R.id.feed_nick_tv, "" + item.getNickname());
        helper.setText(R.id.feed_title_tv, "" + item.getTitle());
        helper.setText(R.id.feed_praise_tv, "" + item.getPraisecount());
        // The praise count is selected only when praise is 1.
        helper.getView(R.id.feed_praise_tv).setSelected(item.getPraise() == 1);
        // A favorite value of 1 picks the selected collect icon; any other value shows the normal
        // one.
        helper.setImageResource(R.id.feed_collect_iv, item.getFavorite() == 1
                ? R.mipmap.icon_discover_collect_sel : R.mipmap.icon_discover_collect_nor);
        // The avatar URL is the resource string with the user id appended directly, and
        // CircleTransform crops it round.
        Glide.with(activity).load(activity.getString(R.string.urlavatar) + item.getUserid())
                .transform(new CircleTransform(activity)).into((ImageView) helper.getView(R.id.feed_head_iv));
        Glide.with(activity).load(item.getPicurl()).centerCrop().into((ImageView) helper.getView(R.id.feed_pic_iv));
        // Avatar and nickname clicks go through the base adapter's item-child click listener, not
        // through FollowItemListener.
        helper.addOnClickListener(R.id.feed_head_iv);
        helper.addOnClickListener(R.id.feed_nick_tv);
        helper.setOnClickListener(R.id.feed_praise_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested state is computed from the item as it is now: praise 1 sends 0,
                // and any other value sends 1.
                listener.onPraiseClick(item.getId(), item.getPraise() == 1 ? 0 : 1, item.getType(), v, helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.feed_collect_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for favorites: 1 sends 0, and any other value sends 1.
                listener.onFavoriteClick(item.getId(), item.getFavorite() == 1 ? 0 : 1, item.getType(), v, helper.getAdapterPosition());
            }
        });
    }

    /**
     * 收藏已在服务器生效（图片）：条目的收藏状态翻转并重绘这一行
     */
    public void toggleFavorite(View view, int position, FeedBean item) {
        // Flips 1 to 0 and any other value to 1, matching the state that the favorite tap
        // requested.
        item.setFavorite(item.getFavorite() == 1 ? 0 : 1);
        // setData replaces the item at this position and refreshes that row, so position must be a
        // valid data index.
        setData(position, item);
    }
}
