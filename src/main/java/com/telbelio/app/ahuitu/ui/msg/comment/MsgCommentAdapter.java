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

import com.b.a.a.a.e_2;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.l;
import com.telbelio.app.ahuitu.TelbelioApplication;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.ui.comment.CommentNewActivity;
import com.telbelio.app.ahuitu.util.ScreenUtil;
import com.telbelio.app.ahuitu.util.SpCache;

import java.util.List;

/**
 * Row adapter for the list of the user's own comments.
 */
public class MsgCommentAdapter extends com.b.a.a.a.c_2<NewsComment, e_2>{

    public MsgCommentAdapter(List<NewsComment> list) {
        super(R.layout.item_msg_comment, list);
    }

    @Override
    protected void a(final e_2 helper, final NewsComment item) {
        // The avatar URL is built from the commenter's user id, with the app user agent as the chk
        // parameter.
        String imageUrl = "https://app.gallery.example/api2/avatar/" + item.getUserid() + "?chk=" + TelbelioApplication.getUserAgent();
        Log.e("pic",imageUrl);
        l.c(p_2).a(imageUrl).j().a(com.bumptech.glide.load.b.c_2.NONE).a(true)
                .f().b(new j<Bitmap>() {
            @Override
            public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> glideAnimation) {
                helper.a(R.id.item_mc_reply_head_iv, resource);
            }
            @Override
            public void a(Exception e, Drawable errorDrawable) {
                super.a(e, errorDrawable);
            }
        });

        // The article thumbnail is read from the local cache by article id and passed on when the
        // row is clicked.
        final String thumbUrl = SpCache.getNewsPic(p_2, String.valueOf(item.getArticleid()));
        String nickname = item.getNickname();
        helper.a(R.id.item_mc_reply_name, !TextUtils.isEmpty(nickname) ? nickname : "");
        String addTime = item.getAddtime();
        helper.a(R.id.item_mc_reply_time, TextUtils.isEmpty(addTime) ? "" : addTime);//时间

        String mycomment = item.getContent();
        helper.a(R.id.item_mc_reply_first_tv, !TextUtils.isEmpty(mycomment) ? "我的评论：" + mycomment : "");//我的评论

        // A parent id of -1 marks a deleted comment, and a fixed notice replaces the reply text.
        if(item.getParentid()==-1){
            helper.a(R.id.item_mc_reply_second_tv, "该评论已删除");
        }else{
            String reply = item.getReplycontent();
            // Only the nickname prefix is coloured: the span runs from index 0 for
            // nickname.length() characters.
            Spannable span = new SpannableString(nickname + "评论："+reply);
            span.setSpan(new ForegroundColorSpan(p_2.getResources().getColor(R.color.text_check)),
                    0, nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The divider and the reply text are shown or hidden together, depending on whether
            // there is reply content.
            if(!TextUtils.isEmpty(reply)) {
                helper.e(R.id.item_mc_diliver).setVisibility(View.VISIBLE);
                helper.e(R.id.item_mc_reply_second_tv).setVisibility(View.VISIBLE);
                helper.a(R.id.item_mc_reply_second_tv,span);
            }else {
                helper.e(R.id.item_mc_diliver).setVisibility(View.GONE);
                helper.e(R.id.item_mc_reply_second_tv).setVisibility(View.GONE);
            }
        }

        helper.e(R.id.item_mc_search_ll).setOnClickListener(new View.OnClickListener() { //跳转评论页面
            @Override
            public void onClick(View v) {
                // A click opens the comment page for this article, passing its detail URL,
                // thumbnail and title.
                String turl = "https://app.gallery.example/newsdetail2/" + item.getArticleid();
                Intent intent = new Intent(p_2, CommentNewActivity.class);
                intent.putExtra("articleid", String.valueOf(item.getArticleid()));
                intent.putExtra("picUrl", thumbUrl);
                intent.putExtra("turl", turl);
                intent.putExtra("ttitle", ScreenUtil.getString2(R.string.str_news_title));
                p_2.startActivity(intent);
            }
        });
    }
}
