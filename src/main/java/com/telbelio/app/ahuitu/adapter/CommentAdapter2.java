/*
 * Binds CommentSetItem rows of the all-comments layout: the nickname and the content, each shown
 * as empty text when null or empty. The avatar is registered for child clicks, which the base
 * adapter passes to its item-child click listener.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.CommentSetItem;

import java.util.List;

/**
 * 全部评论的列表：昵称与内容，头像可点（打开其主页）
 */
public class CommentAdapter2 extends BaseQuickAdapter<CommentSetItem, BaseViewHolder> {

    public CommentAdapter2(Context context, List<CommentSetItem> data) {
        super(R.layout.item_comment_all, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentSetItem item) {
        String name = item.getNickname();
        helper.setText(R.id.item_mc_reply_name, TextUtils.isEmpty(name) ? "" : name);
        String content = item.getContent();
        helper.setText(R.id.item_mc_reply_first_tv, TextUtils.isEmpty(content) ? "" : content);
        // Only the avatar is registered for the item-child click listener; no other view on the
        // row is.
        helper.addOnClickListener(R.id.item_mc_reply_head_iv);
    }
}
