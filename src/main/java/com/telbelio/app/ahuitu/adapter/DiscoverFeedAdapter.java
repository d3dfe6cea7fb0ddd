/*
 * Binds the recommendation feed, whose items are DiscoverItem, but fills only rows whose item is a
 * Recommend: name, praise count with its selected state, and a cropped image. Row taps and praise
 * taps go to the ActionListener with the item's picture id and the adapter position read at tap
 * time. The adapter itself never changes any praise state or count.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.item.DiscoverItem;
import com.telbelio.app.ahuitu.model.bean.Recommend;

import java.util.List;

/**
 * 推荐流：推荐作品的图、名称和点赞数。点开条目交给 ActionListener.onItemClick（作品 id、位置），
 * 点赞交给 onItemAction（位置、ACTION_PRAISE、作品 id）
 */
public class DiscoverFeedAdapter extends BaseQuickAdapter<DiscoverItem, BaseViewHolder> {

    /**
     * Action code passed as actionType to onItemAction when the praise count is tapped.
     */
    public static final int ACTION_PRAISE = 1;

    public interface ActionListener {
        void onItemClick(String id, int pos, View clickView, int event);

        void onItemAction(int event, int actionType, String action);
    }

    private Activity activity;
    private ActionListener listener;

    public DiscoverFeedAdapter(Activity activity, List<DiscoverItem> data, ActionListener listener) {
        super(R.layout.item_recommend, data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DiscoverItem item) {
        // Items that are not Recommend are left unbound, so such a row keeps whatever its views
        // last showed.
        if (!(item instanceof Recommend)) {
            return;
        }
        final Recommend recommend = (Recommend) item;
        helper.setText(R.id.recommend_name_tv, "" + recommend.getName());
        helper.setText(R.id.praise_count_tv, "" + recommend.getPraisecount());
        // Selected only when praise is 1; any other value shows the count as not praised.
        helper.getView(R.id.praise_count_tv).setSelected(recommend.getPraise() == 1);
        Glide.with(activity).load(recommend.getRecommendurl()).centerCrop().into((ImageView) helper.getView(R.id.recommend_iv));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects later inserts or
                // removals, and it can be RecyclerView.NO_POSITION (-1) while a layout is pending.
                // The last argument is always event 0.
                listener.onItemClick(recommend.getPicid(), helper.getAdapterPosition(), v, 0);
            }
        });
        helper.setOnClickListener(R.id.praise_count_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order differs from onItemClick: position first, then ACTION_PRAISE,
                // then the picture id passed as the action string.
                listener.onItemAction(helper.getAdapterPosition(), ACTION_PRAISE, recommend.getPicid());
            }
        });
    }
}
