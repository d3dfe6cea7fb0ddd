package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.TelbelioApplication;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PublicItemAdapter<T> extends c_2<T, e_2> {
    private Context context;
    private int screenWidth;

    public PublicItemAdapter(Context context, List<T> data) {
        super(R.layout.item_public, data);
        this.context = context;
        screenWidth = TelbelioApplication.getInstance().getScreenSize((Activity) context)[0];
    }

    @Override
    protected void a(e_2 helper, T item) {

        if (item instanceof PicVerify) {

            loadImage(((PicVerify) item).getPic_thumburl(), helper, R.id.iv_public_item);

        }

    }

    private void loadImage(String url, e_2 helper, int id) {
        LogUtil.d("pic_url", url);
        Glide.with(context)
                .load(url)
                .d(R.drawable.bg_placeholder)
                .override(screenWidth/3, screenWidth/3)
                .d()
                .j(R.drawable.bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.e(id));

    }


    public void updateData(@Nullable List<T> data, int page) {
        this.s = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
        if (page == 0) {
            e(false);
        } else if (page == 1) {
            //关闭加载loading
            n();
        } else if (page == 2) {
            //没有下一页，加载更多显示没有更多数据。
            o();
        }
    }
}
