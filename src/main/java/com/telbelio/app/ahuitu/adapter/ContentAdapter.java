/*
 * Binds each content block of a graphic post to a row with its description and an image that Glide
 * loads from the block's picture URL. The bound type may be any subclass of Graphic.ContentsBean.
 * The image view is registered so taps reach the item-child click listener.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.Graphic;

import java.util.List;

/**
 * 图文的内容：每项一张图片和它的说明；图片可点
 */
public class ContentAdapter<T extends Graphic.ContentsBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    private Context context;

    public ContentAdapter(Context context, List<T> data) {
        super(R.layout.item_graphic_content, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // A null description is shown as empty text.
        helper.setText(R.id.content_desc_tv, item.getDescX() == null ? "" : item.getDescX());
        helper.addOnClickListener(R.id.img_content_view);
        Glide.with(context).load(item.getPicurlX()).into((android.widget.ImageView) helper.getView(R.id.img_content_view));
    }
}
