/*
 * Lists works that failed review: each row shows the pic code, the name and a thumbnail, plus a
 * notice when the state is "6". The class is generic, but convert casts every item to PicVerify,
 * so T must be PicVerify or a subtype. setData replaces the list and then sets the load-more state
 * from a state code.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkFailAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private Context context;

    public WorkFailAdapter(Context context, List<T> data) {
        super(R.layout.item_works_fail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        //创建条目
        helper.setText(R.id.tv_work_id_fail, ((PicVerify) item).getPic_code());

        String state = ((PicVerify) item).getState();
        // Only state "6" shows the notice; other states make it INVISIBLE, which keeps its space,
        // so row height stays the same.
        if ("6".equals(state)) {
            helper.getView(R.id.fail_info_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.fail_info_tv, "不允许再次提交");
        } else {
            helper.getView(R.id.fail_info_tv).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.work_id, ((PicVerify) item).getPic_name());
        //设置条目子控件点击事件
        helper.addOnClickListener(R.id.np_rv_iv_fail);
        helper.addOnClickListener(R.id.btn_check_detail);
        // The thumbnail is decoded as a square of the image view's layout width.
        ViewGroup.LayoutParams lpFail = helper.getView(R.id.np_rv_iv_fail).getLayoutParams();
        loadImage(((PicVerify) item).getPic_thumburl(), helper, R.id.np_rv_iv_fail, lpFail.width);
    }

    /**
     * 设置数据
     *
     * @param state 0=下拉刷新完成 1=上拉加载完成 2=上拉加载完成，没有更多数据
     */
    public void setData(@Nullable List<T> data, int state) {
        // Null becomes an empty list; a non-null list is used as passed in.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
        // State 0 turns load-more off, 1 marks a page finished, 2 ends paging, and any other value
        // changes only the data.
        if (state == 0) {
            setEnableLoadMore(false);
        } else if (state == 1) {
            loadMoreComplete();
        } else if (state == 2) {
            loadMoreEnd();
        }
    }

    private void loadImage(String url, BaseViewHolder helper, int imgViewId, int size) {
        LogUtil.debug("pic_url", url);
        Glide.with(context).load(url)
                .override(size, size)
                .placeholder(R.drawable.bg_placeholder)
                .centerCrop()
                .error(R.drawable.bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.getView(imgViewId));
    }
}
