package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.SquareImageView;

import java.util.List;

/**
 * Each cell shows a favorite's price, title and image.
 */
public class FavoriteAdapter extends c_2<PicFavorite, e_2> {

    private Context context;
    public FavoriteAdapter(Context context,List<PicFavorite> favorites) {
        super(R.layout.hfavorite_cell, favorites);
        this.context = context;
    }

    @Override
    protected void a(e_2 helper, PicFavorite item) {
        SquareImageView square = (SquareImageView) helper.e(R.id.collect_item_iv);

        TextView priceTv = (TextView) helper.e(R.id.collection_price_tv);
        priceTv.setTypeface(WelcomeActivity.sTypeface);
        priceTv.setText("\u00A5 "+item.getPicprice());

        helper.b(R.id.collect_more_iv);
        // Concatenation shows a null name as the text "null" rather than failing.
        helper.a(R.id.collect_title_tv,""+item.getPicname());
        LogUtil.debug("pic_url",item.getPicurl());
        com.bumptech.glide.l.c(context).a(item.getPicurl()).d().a(com.bumptech.glide.load.b.c_2.RESULT)
                .d(R.drawable.bg_placeholder)
                .j(R.drawable.bg_placeholder)
                .a(square);
    }
}
