/*
 * Binds each PicFavorite to an hfavorite_cell row for BaseQuickAdapter: the price with a yen
 * prefix in the shared typeface, the name as title, and the picture loaded from its URL. Taps on
 * the more icon go to the adapter's child click listener and are not handled here.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.SquareImageView;

import java.util.List;

public class FavoriteAdapter extends BaseQuickAdapter<PicFavorite, BaseViewHolder> {

    private Context context;
    public FavoriteAdapter(Context context,List<PicFavorite> favorites) {
        super(R.layout.hfavorite_cell, favorites);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicFavorite item) {
        SquareImageView square = (SquareImageView) helper.getView(R.id.collect_item_iv);

        TextView priceTv = (TextView) helper.getView(R.id.collection_price_tv);
        priceTv.setTypeface(WelcomeActivity.sTypeface);
        priceTv.setText("\u00A5 "+item.getPicprice());

        helper.addOnClickListener(R.id.collect_more_iv);
        // Concatenating with an empty string makes a null name show as the text null.
        helper.setText(R.id.collect_title_tv,""+item.getPicname());
        LogUtil.debug("pic_url",item.getPicurl());
        // Glide caches the center-cropped result on disk and shows the placeholder both while
        // loading and on failure.
        com.bumptech.glide.Glide.with(context).load(item.getPicurl()).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(square);
    }
}
