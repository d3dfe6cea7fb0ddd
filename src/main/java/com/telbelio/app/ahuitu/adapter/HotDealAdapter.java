/*
 * Binds HotDeal entries to a layout chosen by the caller, setting the title and a cropped cover
 * image with a placeholder.
 */
package com.telbelio.app.ahuitu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.HotDeal;

import java.util.List;

/**
 * 首页限时特惠（专题）横向列表：封面与标题
 */
public class HotDealAdapter extends BaseQuickAdapter<HotDeal, BaseViewHolder> {

    /**
     * The layout is passed in, but it must contain the hotdeal_title_tv and hotdeal_iv views that
     * convert fills.
     */
    public HotDealAdapter(List<HotDeal> data, int layoutId) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotDeal item) {
        // A null title is shown as empty text.
        helper.setText(R.id.hotdeal_title_tv, item.getTitle() != null ? item.getTitle() : "");
        Glide.with(mContext).load(item.getCover_url())
                .placeholder(R.drawable.bg_placeholder)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.hotdeal_iv));
    }
}
