/*
 * Renders rows of bought pictures: each bound row shows the purchase day, price, name and author,
 * loads the picture into a custom Glide target, and opens PicDetailActivity when tapped. The click
 * listener is attached again on every bind and captures that bind's item, so a recycled row always
 * opens the item it currently shows. The image request is kept as a view tag so that the next bind
 * of the same holder can cancel it first.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.ui.detail.PicDetailActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SaleAdapter extends BaseQuickAdapter<SaleBean, BaseViewHolder> {
    private Context context;
    /**
     * Always two decimals and at least one integer digit: 0.5 becomes "0.50" and 12 becomes
     * "12.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("######0.00");

    public SaleAdapter(List<SaleBean> data, Context context) {
        super(R.layout.sale_item, data);
        this.context = context;
        LogUtil.log("context", this.context.getClass().getName());
    }

    /**
     * Formats through priceFormat, so 3.456 gives "3.46".
     */
    public String formatPrice(double pirce) {
        return priceFormat.format(pirce);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SaleBean item) {
        helper.getView(R.id.ll_sale_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击购买成功的图片，进入图片详情

                Intent Pactivity = new Intent(context, PicDetailActivity.class);
                // The detail page address is the host string, then the picture-detail path string,
                // then the picture id appended as is.
                String pdurl = context.getString(R.string.urlhost) +
                        context.getString(R.string.urlpicdetaildb) + item.getPicid();

                Pactivity.putExtra("picurl", item.getImg());
                LogUtil.log("picDe", item.getImg());
                Pactivity.putExtra("turl", pdurl);
                Pactivity.putExtra("ttitle", item.getPicname());
                // The id is passed as a String, built by joining it to an empty string.
                Pactivity.putExtra("picid", "" + item.getPicid());

                context.startActivity(Pactivity);

            }
        });
        String time = item.getBuytime();
        String buyDate;
        // Keeps only the text before the first space, so "day hh:mm" shows "day". When the time
        // holds only spaces, split drops every empty piece and returns an empty array, and the
        // else branch then shows the raw value.
        String splitTime[] = time.split(" ");
        if (splitTime.length > 0) {
            buyDate = null != splitTime[0] ? splitTime[0] : "";
            helper.setText(R.id.sale_pic_time, buyDate);
        } else {
            buyDate = item.getBuytime() != null ? item.getBuytime() : "";
            helper.setText(R.id.sale_pic_time, buyDate);
        }

        //商品价格
        helper.setText(R.id.sale_pic_price, item.getPicprice() != null ? "￥" + item.getPicprice() : "");

        //商品名字
        helper.setText(R.id.sale_pic_name, item.getPicname() != null ? item.getPicname() : "");

        //商品作者
        helper.setText(R.id.sale_pic_author, item.getNickname() != null ? item.getNickname() : "");
        //物品图片
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_sale).getLayoutParams();
        // The target size comes from the layout params of iv_sale as declared, not from its
        // measured size.
        int imgWidh = layoutParams.width;
        int imgHeight = layoutParams.height;
        LogUtil.log("qwe", imgHeight + " " + imgWidh);
        View ivSale = helper.getView(R.id.iv_sale);
        // The tag holds the target from this holder's previous bind. Clearing it cancels that
        // load, so a slow result for an old item cannot later overwrite this row's image.
        Object oldTarget = ivSale.getTag(R.id.iv_sale);
        if (oldTarget instanceof SimpleTarget) {
            Glide.clear((SimpleTarget<?>) oldTarget);
        }
        // into() returns the target passed in, so the new target becomes the tag that the next
        // bind clears. skipMemoryCache makes each bind decode again from the disk cache or the
        // network.
        ivSale.setTag(R.id.iv_sale, Glide
                .with(context)
                .load(item.getImg())
                .skipMemoryCache(true)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new SimpleTarget<GlideDrawable>(imgWidh, imgHeight) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.log("tag1", "onStart");
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        LogUtil.log("tag1", "onStop");
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        LogUtil.log("tag1", "onLoadCleared");
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The target has to write the view itself, because a SimpleTarget does not
                        // touch any view. The placeholder shows while loading.
                        helper.setImageResource(R.id.iv_sale, R.drawable.bg_placeholder);
                        LogUtil.log("tag1", "onLoadStarted");
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        LogUtil.log("tag1", "ready");

                        // The drawable is set only on success, so a failure leaves the placeholder
                        // that onLoadStarted put in.
                        helper.setImageDrawable(R.id.iv_sale, resource);


                    }


                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LogUtil.log("tag1", "faild" + e.getMessage());
                        super.onLoadFailed(e, errorDrawable);
                    }
                }));


    }


}
