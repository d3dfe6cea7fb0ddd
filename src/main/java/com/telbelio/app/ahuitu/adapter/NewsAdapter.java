/*
 * Binds news entries to list rows: each row's picture is loaded through Glide into a custom target
 * sized to the screen width, and tapping the picture opens the comment screen with the entry's ids
 * and a detail URL. The set of article ids read from SpCache in the constructor is shared by all
 * rows. Once a row's bitmap is shown, that article's id is added to the set, and both the set and
 * the article's picture URL are written back through SpCache.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpView;
import com.telbelio.app.ahuitu.model.bean.News;
import com.telbelio.app.ahuitu.ui.comment.CommentNewActivity;
import com.telbelio.app.ahuitu.util.ScreenUtil;
import com.telbelio.app.ahuitu.util.SpCache;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;
import java.util.Set;

public class NewsAdapter extends BaseQuickAdapter<News.DataBean, BaseViewHolder> {
    /**
     * Loaded once in the constructor and then changed in place by the image callbacks; each
     * addition is written back at once, so the stored copy stays in step.
     */
    private Set<String> readArticleIds;
    private Object activity;

    public NewsAdapter(List<News.DataBean> data, Object activity) {
        super(R.layout.news_item, data);
        this.activity = activity;

        readArticleIds = SpCache.getArticles(GlobalParam.getAppContext());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final News.DataBean item) {

        // mContext is cast to Activity, so this adapter needs an Activity context; the screen
        // width read here becomes the width of the Glide target.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int widthPixels = dm.widthPixels;
        ViewGroup.LayoutParams lps = helper.getView(R.id.new_iv).getLayoutParams();
        LogUtil.info("converUrl", item.getPicurl());
        //用Tag校验加载完成的图片是否仍属于该条目
        helper.getView(R.id.new_iv).setTag(item.getPicurl());
        ((ImageView) helper.getView(R.id.new_iv)).setImageResource(R.drawable.bg_placeholder);
        Glide.with(mContext).load(item.getPicurl())
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .sizeMultiplier(0.7f)
                .into(new SimpleTarget<Bitmap>(widthPixels, lps.height) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        LogUtil.info("bijiao", item.getPicurl() + " " + helper.getView(R.id.new_iv).getTag());
                        // If the row was rebound to another entry before this load finished, the
                        // tag holds the newer URL and this bitmap is dropped.
                        if (item.getPicurl().equals(helper.getView(R.id.new_iv).getTag())) {
                            LogUtil.info("bitmap resource", resource.getByteCount() + " ");
                            ((ImageView) helper.getView(R.id.new_iv)).setImageBitmap(resource);
                            // Only the first successful display of an article records it; on later
                            // displays the id is already in the set, so nothing is written.
                            if (!readArticleIds.contains(item.getArticleid())) {
                                LogUtil.info("addRequest", "" + item.getArticleid());
                                readArticleIds.add(item.getArticleid());
                                SpCache.putArticles(NewsAdapter.this.mContext, readArticleIds);
                                SpCache.putNewsPic(NewsAdapter.this.mContext, item.getArticleid(), item.getPicurl());
                            }
                        }
                    }
                });

        helper.getView(R.id.new_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is the string resource followed directly by the article id.
                String picUrl = mContext.getString(R.string.url_news_detail) + item.getArticleid();
                Intent intent = new Intent(NewsAdapter.this.mContext, CommentNewActivity.class);
                LogUtil.info("pcid", item.getPcid());
                LogUtil.info("pic_url", picUrl);
                intent.putExtra("pcid", item.getPcid());
                intent.putExtra("title", item.getName());
                LogUtil.info("comment", item.getPage());
                intent.putExtra("page", item.getPage());
                intent.putExtra("articleid", item.getArticleid());
                LogUtil.info("artt", item.getArticleid());
                intent.putExtra("picUrl", item.getPicurl());
                intent.putExtra("turl", picUrl);
                intent.putExtra("ttitle", ScreenUtil.getString(R.string.str_news_title));
                NewsAdapter.this.mContext.startActivity(intent);
            }
        });
    }


    /**
     * 获取bitmap大小
     */
    public int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the allocation size is reported, which can exceed the pixel byte count
            // when a bitmap reuses a larger buffer.
            return bitmap.getAllocationByteCount();
        }
        //API 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }

        // Before API 12 the size is computed by hand, e.g. 100 rows of 400 bytes give 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
