/*
 * Binds notice rows. For NoticeListBean items it writes the nickname followed by a phrase chosen
 * by listType, and every row registers its cover, title and avatar as child-click targets.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.NoticeListBean;

import java.util.List;

/**
 * 通知列表（listType 0 赞，1 推荐作品）：谁、做了什么；头像、昵称与作品封面可点
 */
public class NoticeListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final int listType;

    public NoticeListAdapter(Context context, List<T> data, int listType) {
        super(R.layout.item_notice_praise, data);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item instanceof NoticeListBean) {
            NoticeListBean bean = (NoticeListBean) item;
            String name = bean.getNickname() == null ? "" : bean.getNickname();
            // listType 0 gives "<name> 赞了你的作品" and any other value gives "<name> 的作品被推荐了"; a null
            // nickname leaves only the phrase with a leading space.
            helper.setText(R.id.notice_title_tv, listType == 0 ? name + " 赞了你的作品" : name + " 的作品被推荐了");
        }
        // These are registered for every item, even non-NoticeListBean ones, so the owner's
        // child-click listener receives all three views.
        helper.addOnClickListener(R.id.notice_cover_img);
        helper.addOnClickListener(R.id.notice_title_tv);
        helper.addOnClickListener(R.id.notice_head_img);
    }
}
