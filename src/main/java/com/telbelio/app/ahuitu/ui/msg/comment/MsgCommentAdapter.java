/*
 * Binds each NewsComment of the comments list into an item_msg_comment row: avatar, nickname,
 * time, the user's own comment, and beneath it either a deleted notice or the reply text. Tapping
 * the row opens CommentNewActivity for the comment's article. The avatar URL is built from the
 * host string, the item's user id and the user agent, and Glide loads it with both caches
 * bypassed. The article thumbnail is looked up in SpCache by article id and passed along in the
 * intent.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.ui.comment.CommentNewActivity;
import com.telbelio.app.ahuitu.util.ScreenUtil;
import com.telbelio.app.ahuitu.util.SpCache;

import java.util.List;

public class MsgCommentAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<NewsComment, BaseViewHolder>{

    public MsgCommentAdapter(List<NewsComment> list) {
        super(R.layout.item_msg_comment, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsComment item) {
        // For user id 42 the URL is the host string, then "api2/avatar/42?chk=", then the user
        // agent.
        String imageUrl = mContext.getString(R.string.urlhost) + "api2/avatar/" + item.getUserid() + "?chk=" + GlobalParam.getUserAgent();
        Log.e("pic",imageUrl);
        // With no disk or memory cache, every bind fetches the avatar again rather than reusing an
        // earlier copy.
        Glide.with(mContext).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
                .centerCrop().into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.item_mc_reply_head_iv)) {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap is set through the helper on the same view the target wraps.
                helper.setImageBitmap(R.id.item_mc_reply_head_iv, resource);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
            }
        });

        // Declared final so the click listener below can read it; it is whatever SpCache holds for
        // that article id.
        final String thumbUrl = SpCache.getNewsPic(mContext, String.valueOf(item.getArticleid()));
        String nickname = item.getNickname();
        // Null or empty becomes an empty string, so a recycled row never keeps a previous item's
        // text.
        helper.setText(R.id.item_mc_reply_name, !TextUtils.isEmpty(nickname) ? nickname : "");
        String addTime = item.getAddtime();
        helper.setText(R.id.item_mc_reply_time, TextUtils.isEmpty(addTime) ? "" : addTime);//时间

        String mycomment = item.getContent();
        // The prefix label is added only when there is content; otherwise the field is cleared.
        helper.setText(R.id.item_mc_reply_first_tv, !TextUtils.isEmpty(mycomment) ? "我的评论：" + mycomment : "");//我的评论

        // A parent id of -1 marks the replied-to comment as deleted, so a fixed notice replaces
        // the reply text.
        if(item.getParentid()==-1){
            helper.getView(R.id.item_mc_diliver).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_mc_reply_second_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_mc_reply_second_tv, "该评论已删除");
        }else{
            String reply = item.getReplycontent();
            String name = nickname == null ? "" : nickname;
            // For nickname "Ann" the text is "Ann", the label, then the reply, and the colour span
            // covers characters 0 to 3, the name only.
            Spannable span = new SpannableString(name + "评论："+reply);
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the name take the
            // colour, but not text inserted at its end.
            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_check)),
                    0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if(!TextUtils.isEmpty(reply)) {
                helper.getView(R.id.item_mc_diliver).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_mc_reply_second_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_mc_reply_second_tv,span);
            }else {
                // Both views are hidden explicitly because a recycled row may have made them
                // visible for an earlier item.
                helper.getView(R.id.item_mc_diliver).setVisibility(View.GONE);
                helper.getView(R.id.item_mc_reply_second_tv).setVisibility(View.GONE);
            }
        }

        helper.getView(R.id.item_mc_search_ll).setOnClickListener(new View.OnClickListener() { //跳转评论页面
            @Override
            public void onClick(View v) {
                // The detail URL is the news-detail string with the article id appended.
                String turl = mContext.getString(R.string.url_news_detail) + item.getArticleid();
                Intent intent = new Intent(mContext, CommentNewActivity.class);
                // The article id is sent as a String extra, not an int.
                intent.putExtra("articleid", String.valueOf(item.getArticleid()));
                intent.putExtra("picUrl", thumbUrl);
                intent.putExtra("turl", turl);
                intent.putExtra("ttitle", ScreenUtil.getString(R.string.str_news_title));
                mContext.startActivity(intent);
            }
        });
    }
}
