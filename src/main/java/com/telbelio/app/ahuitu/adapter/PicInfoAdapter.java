/*
 * Shows pictures in a grid. Each cell loads the recommended image URL as a square of half the
 * screen width. A tap opens the picture detail screen with a detail URL built from two string
 * resources and the picture id, together with the name and the image URL. The screen width is read
 * once in the constructor, which casts the context to Activity.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.ShowPicture;
import com.telbelio.app.ahuitu.ui.detail.PicDetailActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class PicInfoAdapter extends BaseQuickAdapter<ShowPicture, BaseViewHolder> {
    private Context context;
    private int imageSize;

    public PicInfoAdapter(List<ShowPicture> pictures, Context context) {
        super(R.layout.item_picinfo, pictures);
        LogUtil.info("list", "" + pictures.size());
        this.context = context;
        // Element 0 of the screen size is used as the width and sets the decode size of every
        // cell's image.
        imageSize = GlobalParam.getInstance().getScreenSize((Activity) context)[0];
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShowPicture item) {
        LogUtil.info("qaz", helper.getView(R.id.pic_info).getLayoutParams().width+" "+helper.getView(R.id.pic_info).getLayoutParams().height);
        helper.setOnClickListener(R.id.pic_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String recommendUrl = item.getRecommendurl();
                LogUtil.debug("url_pic", " " + recommendUrl);
                String ttitle = item.getName();
                String picid = item.getPicid();
                // The detail URL is the host resource, then the detail path resource, then the
                // picture id.
                String picUrl = context.getString(R.string.urlhost) +
                        context.getString(R.string.urlpicdetaildb) + picid;
                //转新的作品详情页面
                Intent intent = new Intent(context, PicDetailActivity.class);
                intent.putExtra("turl", picUrl);
                intent.putExtra("ttitle", ttitle);
                intent.putExtra("picid", picid);
                intent.putExtra("picurl", recommendUrl);

                LogUtil.info("grid convert", picUrl + " " + ttitle + " " + picid);
                context.startActivity(intent);
            }
        });
        Glide.with(context).load(item.getRecommendurl())
                .override(imageSize / 2, imageSize / 2)
                .centerCrop()
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.getView(R.id.pic_info));

    }
}
