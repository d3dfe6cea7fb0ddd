/*
 * Binds CommentAloneItem rows: nickname, content, and a circular avatar loaded from a URL made by
 * appending the commenter's user id to the avatar URL resource. The avatar and the menu icon are
 * registered for the item-child click listener. mContext is the context held by the base adapter.
 */
package com.telbelio.app.ahuitu.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.CommentAloneItem;
import com.telbelio.app.ahuitu.util.CircleTransform;

import java.util.List;

/**
 * 详情页的评论：头像、昵称、内容；头像与菜单按钮可点
 */
public class DogatAdapter extends BaseQuickAdapter<CommentAloneItem, BaseViewHolder> {

    public DogatAdapter(List<CommentAloneItem> data) {
        super(R.layout.item_dogat_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentAloneItem item) {
        // Concatenating with "" shows a null nickname or content as the text "null".
        helper.setText(R.id.item_comment_name_tv, "" + item.getNickname());
        helper.setText(R.id.item_comment_content_tv, "" + item.getContent());
        helper.addOnClickListener(R.id.user_image);
        helper.addOnClickListener(R.id.menu_item_iv);
        // No separator is added, so the resource string must end exactly where the user id begins.
        Glide.with(mContext).load(mContext.getString(R.string.urlavatar) + item.getUserid())
                .transform(new CircleTransform(mContext)).into((android.widget.ImageView) helper.getView(R.id.user_image));
    }
}
