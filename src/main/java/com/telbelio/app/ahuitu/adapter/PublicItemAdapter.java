/*
 * Binds a generic list into item_public cells, loading a thumbnail only for PicVerify items and
 * leaving other item types untouched. The constructor reads the screen width once, and each load
 * crops the image to a square one third of that width. updateData replaces the backing list and
 * maps a page code onto the adapter's load-more state.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PublicItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private Context context;
    private int screenWidth;

    public PublicItemAdapter(Context context, List<T> data) {
        super(R.layout.item_public, data);
        this.context = context;
        // The context must be an Activity, because it is cast for the screen-size lookup; index 0
        // of the result is taken as the width.
        screenWidth = GlobalParam.getInstance().getScreenSize((Activity) context)[0];
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

        if (item instanceof PicVerify) {

            loadImage(((PicVerify) item).getPic_thumburl(), helper, R.id.iv_public_item);

        }

    }

    private void loadImage(String url, BaseViewHolder helper, int id) {
        LogUtil.d("pic_url", url);
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.bg_placeholder)
                .override(screenWidth/3, screenWidth/3)
                .centerCrop()
                .error(R.drawable.bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.getView(id));

    }


    /**
     * Null data becomes an empty list. Page 0 turns load-more off, 1 ends the current loading, 2
     * shows that no more data exists, and any other value only refreshes.
     */
    public void updateData(@Nullable List<T> data, int page) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
        if (page == 0) {
            setEnableLoadMore(false);
        } else if (page == 1) {
            //关闭加载loading
            loadMoreComplete();
        } else if (page == 2) {
            //没有下一页，加载更多显示没有更多数据。
            loadMoreEnd();
        }
    }
}
