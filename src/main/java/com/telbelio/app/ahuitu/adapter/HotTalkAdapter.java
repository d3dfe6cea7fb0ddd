/*
 * Binds HotTalk entries to a layout chosen by the caller, using the same view ids as the hot-deal
 * rows: title text and a cropped cover image from getCoverurl.
 */
package com.telbelio.app.ahuitu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.HotTalk;

import java.util.List;

/**
 * 热门话题横向列表：封面与标题
 */
public class HotTalkAdapter extends BaseQuickAdapter<HotTalk, BaseViewHolder> {

    /**
     * Any layout given must contain hotdeal_title_tv and hotdeal_iv, which this adapter reuses.
     */
    public HotTalkAdapter(List<HotTalk> data, int layoutId) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTalk item) {
        // A null title is shown as empty text.
        helper.setText(R.id.hotdeal_title_tv, item.getTitle() != null ? item.getTitle() : "");
        Glide.with(mContext).load(item.getCoverurl())
                .placeholder(R.drawable.bg_placeholder)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.hotdeal_iv));
    }
}
