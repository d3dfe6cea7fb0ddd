/*
 * Binds two item kinds into layout_item_works2. PicVerify items get an info line, a date, a
 * keyword line, a name and a picture. ProDetailWorks items get a name, an author nickname and a
 * picture, and their share icon is wired for clicks. Images are square requests sized to the
 * declared width of the image view. Picture clicks, and share clicks for ProDetailWorks, go to the
 * adapter's child-click listener. updateData swaps the list and sets the load-more state before
 * refreshing.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des :作品适配器
 */
public class WorksAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private Context context;

    public WorksAdapter(Context context, List<T> data) {
        super(R.layout.layout_item_works2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

        if (item instanceof PicVerify) {
            helper.setText(R.id.tv_work_detail_infos, buildVerifyInfo((PicVerify) item));
            String date = ((PicVerify) item).getPic_date();
            // Keeps the text before the first space, so "day hh:mm" becomes "day". A null date, or
            // one without a space, is shown unchanged.
            if (date != null && date.indexOf(" ") > -1) {
                date = date.split(" ")[0];
            }
            helper.setText(R.id.work_time, date);
            String keys = ((PicVerify) item).getPic_keys();
            // The keys go through TextUtil.commasToPauseMarks and then fill the works_pic_key_info
            // format string.
            helper.setText(R.id.tv_key_infos, context.getString(R.string.works_pic_key_info, TextUtil.commasToPauseMarks(keys)));
            helper.setText(R.id.work_id, ((PicVerify) item).getPic_name());
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.np_rv_iv_verify).getLayoutParams();
            // The declared width is used for both sides of the square request.
            int height = layoutParams.width;
            loadImage(((PicVerify) item).getPrc_url(), helper, R.id.np_rv_iv_verify, height);
        }

        if (item instanceof ProDetailWorks) {
            // 专题作品：名称、作者与图片，分享按钮只在这类条目显示
            ProDetailWorks works = (ProDetailWorks) item;
            helper.setText(R.id.work_id, works.getPicname());
            helper.setText(R.id.tv_work_detail_infos, works.getNickname());
            loadImage(works.getPicurl(), helper, R.id.np_rv_iv_verify, helper.getView(R.id.np_rv_iv_verify).getLayoutParams().width);
            helper.setGone(R.id.home_share_iv, true);
            helper.addOnClickListener(R.id.home_share_iv);
        }

        // Registered for every item, whichever type matched above.
        helper.addOnClickListener(R.id.np_rv_iv_verify);
    }

    private void loadImage(String url, BaseViewHolder helper, int id, int size) {
        LogUtil.d("pic_url", url);
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.bg_placeholder)
                .override(size, size)
                .centerCrop()
                .error(R.drawable.bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.getView(id));

    }

    /**
     * Joins the licence label, price and code with " | ". Authority 0 selects the first label and
     * any other value the second. The price keeps only the part before the first dot, so "128.50"
     * shows as "¥128".
     */
    private String buildVerifyInfo(PicVerify item) {
        StringBuilder sb = new StringBuilder();
        sb.append(item.getAuthority() == 0 ? "普通授权" : "编辑授权");
        sb.append(" | ");
        sb.append("¥" + item.getPic_price().split("\\.")[0]);
        sb.append(" | ");
        sb.append(item.getPic_code());
        return sb.toString();

    }


    /**
     * Null becomes an empty list. Page 0 disables load-more, 1 completes the current load, 2 ends
     * it with no more data, and any other value only refreshes.
     */
    public void updateData(@Nullable List<T> data, int page) {
        this.mData = data == null ? new ArrayList<>() : data;

        if (page == 0) {
            setEnableLoadMore(false);
        } else if (page == 1) {
            //关闭加载loading
            loadMoreComplete();
        } else if (page == 2) {
            //没有下一页，加载更多显示没有更多数据。
            loadMoreEnd();
        }
        notifyDataSetChanged();
    }


}
