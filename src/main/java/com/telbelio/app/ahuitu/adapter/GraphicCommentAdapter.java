/*
 * Binds received comments on graphic posts: commenter nickname, comment text, and a red-dot view
 * shown only for unread comments.
 */
package com.telbelio.app.ahuitu.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.GraphicComment;

import java.util.List;

/**
 * 我收到的图文评论（item_msg_comment）：评论人、内容，未读时显示红点
 */
public class GraphicCommentAdapter extends BaseQuickAdapter<GraphicComment, BaseViewHolder> {

    public GraphicCommentAdapter(List<GraphicComment> data) {
        super(R.layout.item_msg_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GraphicComment item) {
        helper.setText(R.id.msg_comment_name_tv, "" + item.getNickname());
        helper.setText(R.id.msg_comment_content_tv, "" + item.getContent());
        // An isread value of 0 means unread and shows the dot. Any other value hides it with GONE,
        // so it takes no space.
        helper.getView(R.id.msg_comment_rp).setVisibility(item.getIsread() == 0 ? View.VISIBLE : View.GONE);
    }
}
