/*
 * Shows PicVerify works in the shared works-row layout: title, a second info line, a thumbnail,
 * and edit and delete buttons. Clicks on those buttons go to the base adapter's item-child click
 * listener. The info line comes from the overridable info method, so a subclass changes only that
 * text. setData replaces the whole list and then ends the current load-more round.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核中的图片作品列表，条目是 PicVerify
 */
public class CheckingPicAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private Context context;

    public CheckingPicAdapter(Context context, List<T> data) {
        super(R.layout.item_works_g3, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The generic T is cast without a check, so every item must be a PicVerify or binding
        // throws ClassCastException.
        PicVerify pic = (PicVerify) item;
        helper.setText(R.id.works_title_tv, pic.getPic_name());
        helper.setText(R.id.works_info_tv, info(pic));
        helper.addOnClickListener(R.id.works_edit_tv);
        helper.addOnClickListener(R.id.works_delete_tv);
        Glide.with(context).load(pic.getPic_thumburl()).placeholder(R.drawable.bg_placeholder)
                .into((ImageView) helper.getView(R.id.works_iv));
    }

    /** 条目第二行：提交日期 */
    protected String info(PicVerify pic) {
        return pic.getPic_date();
    }

    /**
     * 设置数据
     *
     * @param state 0=下拉刷新完成 1=上拉加载完成 2=上拉加载完成，没有更多数据
     */
    public void setData(@Nullable List<T> data, int state) {
        // A null list becomes a new empty list, so the base adapter is never given null.
        setNewData(data == null ? new ArrayList<T>() : data);
        // State 2 marks the end of the data, so no further pages load. States 0, 1 and any other
        // value just finish the current load.
        if (state == 2) {
            loadMoreEnd();
        } else {
            loadMoreComplete();
        }
    }
}
