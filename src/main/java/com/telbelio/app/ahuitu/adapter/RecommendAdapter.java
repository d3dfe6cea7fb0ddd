/*
 * Binds home-page recommended works: the name, the praise count and a centre-cropped image, with
 * the share icon registered for the owner's child-click listener.
 */
package com.telbelio.app.ahuitu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.Recommend;

import java.util.List;

/**
 * 首页推荐作品：图片、名称、点赞数，分享按钮交给条目子控件点击监听
 */
public class RecommendAdapter extends BaseQuickAdapter<Recommend, BaseViewHolder> {

    public RecommendAdapter(List<Recommend> data) {
        super(R.layout.item_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Recommend item) {
        helper.setText(R.id.recommend_name_tv, item.getName() != null ? item.getName() : "");
        // The count is converted to a String so setText treats it as text and not as a string
        // resource id.
        helper.setText(R.id.praise_count_tv, String.valueOf(item.getPraisecount()));
        // mContext is the library adapter's context. The placeholder shows while loading and again
        // on failure, and RESULT caches the transformed image on disk.
        Glide.with(mContext).load(item.getRecommendurl())
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.getView(R.id.recommend_iv));
        helper.addOnClickListener(R.id.home_share_iv);
    }
}
