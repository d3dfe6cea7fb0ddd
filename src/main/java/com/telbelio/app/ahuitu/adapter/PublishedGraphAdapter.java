/*
 * Binds published image-text posts into item_works_g3 rows, showing the title, release time and
 * cover, with the edit and delete buttons as child-click targets.
 */
package com.telbelio.app.ahuitu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;

import java.util.List;

/**
 * 已发布的图文列表，条目是 CoverMediaInfo
 */
public class PublishedGraphAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public PublishedGraphAdapter(List<T> data) {
        super(R.layout.item_works_g3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Every item is cast to CoverMediaInfo, so the list must hold only that type or binding
        // throws ClassCastException.
        CoverMediaInfo cover = (CoverMediaInfo) item;
        helper.setText(R.id.works_title_tv, cover.getTitle());
        helper.setText(R.id.works_info_tv, cover.getReleasetime());
        helper.addOnClickListener(R.id.works_edit_tv);
        helper.addOnClickListener(R.id.works_delete_tv);
        // Glide takes the row view's own context, which is why the constructor needs no context.
        Glide.with(helper.itemView.getContext()).load(cover.getPicurl()).placeholder(R.drawable.bg_placeholder)
                .into((ImageView) helper.getView(R.id.works_iv));
    }
}
