/*
 * Binds each NewsComment in the reply list to an item_msg_comment row. It loads the commenter's
 * avatar with Glide and fills in the name, time and reply text. Depending on the parent id, the
 * second line shows either a deleted notice or the user's own comment. Tapping the row opens
 * CommentNewActivity for the comment's article, using a thumbnail looked up in SpCache when the
 * row is bound.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.ui.comment.CommentNewActivity;
import com.telbelio.app.ahuitu.util.SpCache;
import com.telbelio.app.ahuitu.util.ScreenUtil;

import java.util.List;

/**
 * 标题：我的评论内容回复的列表
 * 跳转的是新闻详情，评论绑定到了这条新闻中
 */
public class MsgCommentAdapter2 extends com.chad.library.adapter.base.BaseQuickAdapter<NewsComment, BaseViewHolder> {
    public MsgCommentAdapter2(List<NewsComment> data) {
        super(R.layout.item_msg_comment, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsComment item) {
        // The avatar URL is the urlhost string resource, then "api2/avatar/", the user id and a
        // chk query taken from GlobalParam.getUserAgent(); for user id 42 it reads
        // "<urlhost>api2/avatar/42?chk=<agent>".
        String picUrl = mContext.getString(R.string.urlhost) + "api2/avatar/" + item.getUserid()+"?chk="+GlobalParam.getUserAgent();
        Log.e("pic", picUrl);
        // Memory and disk caching are both turned off, so every bind fetches the avatar again from
        // the network, and the placeholder shows until the request finishes.
        Glide.with(mContext).load(picUrl).asBitmap().
                placeholder(R.drawable.bg_placeholder).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
                .centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget((android.widget.ImageView) helper.getView(R.id.item_mc_reply_head_iv)) {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {//创建一个监听器接收图像数据,获取到Bitmap图像后就可以用setImageBitmap()来显示图像
                // The bitmap is pushed through the view holder onto the same head view id, which
                // replaces the base target's own setResource path.
                helper.setImageBitmap(R.id.item_mc_reply_head_iv, bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
            }
        });


        String name = item.getNickname();
        // TextUtils.isEmpty treats null and "" the same, so a missing value shows as blank text.
        helper.setText(R.id.item_mc_reply_name, TextUtils.isEmpty(name) ? "" : name);
        String time = item.getAddtime();
        helper.setText(R.id.item_mc_reply_time, TextUtils.isEmpty(time) ? "" : time);
        String content = item.getContent();
        // The prefix is added only when content exists, so an empty reply leaves the line blank
        // instead of showing the bare prefix.
        helper.setText(R.id.item_mc_reply_first_tv, TextUtils.isEmpty(content) ? "" : "回复我：" + content);
        // A parent id of -1 replaces the user's original comment with a deleted notice.
        if (item.getParentid() == -1) {
            helper.setText(R.id.item_mc_reply_second_tv, "该评论已删除");
        } else {
            String reply = item.getReplycontent();
            helper.setText(R.id.item_mc_reply_second_tv, TextUtils.isEmpty(reply) ? "" : "我的评论：" + reply);
        }
        // The thumbnail is read once per bind and captured as final for the click listener, so the
        // click uses the value cached at bind time.
        final String thumbUrl = SpCache.getNewsPic(mContext, String.valueOf(item.getArticleid()));
        helper.getView(R.id.item_mc_search_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is the url_news_detail resource with the article id appended; for
                // article 1001 it is "<url_news_detail>1001".
                String turl = mContext.getString(R.string.url_news_detail) + item.getArticleid();
                Intent intent = new Intent(mContext, CommentNewActivity.class);
                intent.putExtra("articleid", String.valueOf(item.getArticleid()));
                intent.putExtra("picUrl", thumbUrl);//评论中的图片地址
                intent.putExtra("turl", turl);//文章详情页面url
                intent.putExtra("ttitle", ScreenUtil.getString(R.string.str_news_title));
                mContext.startActivity(intent);
            }
        });

    }

}
