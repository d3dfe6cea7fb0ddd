/*
 * Binds comment entries to rows. The avatar URL is built from the user id and the user agent and
 * loaded with a circular crop. The comment text has bracketed tokens removed and is rendered as
 * HTML. A reply line below is hidden, shown as a deleted notice or filled with the quoted reply,
 * depending on the parent id.
 */
package com.telbelio.app.ahuitu.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class NewsCommentAdapter extends BaseQuickAdapter<NewsComment, BaseViewHolder> {

    public NewsCommentAdapter(List<NewsComment> data) {
        super(R.layout.layout_comment_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, NewsComment item) {
        // The avatar URL appends the user id and a chk query parameter that carries the global
        // user agent string.
        final String mHeadUrl = mContext.getString(R.string.urlavatar) + item.getUserid() + "?chk=" + GlobalParam.getUserAgent();
        LogUtil.info("mHeadUrl", mHeadUrl);
        Glide.with(mContext)
                .load(mHeadUrl)
                .asBitmap()
                .transform(new CircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.user_image)) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ((ImageView) helper.getView(R.id.user_image)).setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // After the base handling, the oval placeholder replaces whatever the base
                        // target set.
                        super.onLoadFailed(e, errorDrawable);
                        ((ImageView) helper.getView(R.id.user_image)).setImageResource(R.drawable.bg_ovil_placeholder);
                    }
                });


        // The regex removes every square-bracketed run before the HTML parse, so "hi[smile] there"
        // becomes "hi there".
        helper.setText(R.id.text_main, Html.fromHtml(AssetUtils.formatContent(item.getContent()).replaceAll("\\[[^\\]]+\\]", "")));
        helper.setText(R.id.text_user, item.getNickname());
        helper.setText(R.id.text_time, item.getAddtime());
        LogUtil.info("reply", item.getParentid()+"!!");
        // Parent id 0 hides the reply line, -1 shows a deleted notice, and any other value shows
        // the quoted reply.
        if (item.getParentid() == 0) {
            helper.getView(R.id.item_reply_tv).setVisibility(View.GONE);
        } else if (item.getParentid() == -1) {// 此条评论被删除
            helper.getView(R.id.item_reply_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_reply_tv, "该评论已删除");
        } else {
            LogUtil.info("replylenght", item.getReplyname().length() + " ");
            String replyString = String.format("@%s: %s", item.getReplyname(), item.getReplycontent());
            SpannableString stringSpanvalues = new SpannableString(replyString);
            // The coloured span covers the @ sign and the name: for the name "Ann", "@Ann: ok" is
            // coloured from index 0 to 4, which is "@Ann", and the colon is left plain.
            stringSpanvalues.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_check)), 0, item.getReplyname().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.getView(R.id.item_reply_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_reply_tv, stringSpanvalues);
        }

    }
}
