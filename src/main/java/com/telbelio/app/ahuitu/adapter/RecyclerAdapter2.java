/*
 * Binds favourites in a grid, reading the title and picture URL from either a favourite picture or
 * a favourite image-text post. The image is the only child-click target.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;

import java.util.List;

/**
 * 收藏的两栏网格：收藏的图片（PicFavorite）或图文（Graphic），显示图片与标题
 */
public class RecyclerAdapter2<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public RecyclerAdapter2(Context context, List<T> data) {
        super(R.layout.item_collect_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Items of any other class keep these empty defaults, so they show no title and the
        // placeholder image.
        String title = "";
        String picUrl = "";
        if (item instanceof PicFavorite) {
            title = ((PicFavorite) item).getPicname();
            picUrl = ((PicFavorite) item).getPicurl();
        } else if (item instanceof Graphic) {
            title = ((Graphic) item).getTitle();
            picUrl = ((Graphic) item).getPicurl();
        }
        helper.setText(R.id.item_collect_title, TextUtils.isEmpty(title) ? "" : title);
        // TextUtils.isEmpty treats null and "" alike, so both take the placeholder branch.
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(mContext).load(picUrl).placeholder(R.drawable.bg_placeholder)
                    .into((ImageView) helper.getView(R.id.item_collect_iv));
        } else {
            ImageView iv = helper.getView(R.id.item_collect_iv);
            // Clearing cancels any earlier load on the recycled view before the placeholder is
            // set, so a late result can't overwrite it.
            Glide.clear(iv);
            iv.setImageResource(R.drawable.bg_placeholder);
        }
        helper.addOnClickListener(R.id.item_collect_iv);
    }
}
