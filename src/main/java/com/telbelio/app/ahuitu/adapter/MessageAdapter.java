/*
 * Binds system messages to item_notice_letter rows, with the title and creation date as text and
 * the unread marker shown only when isread is 0.
 */
package com.telbelio.app.ahuitu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.MessageBean;

import java.util.List;

/**
 * 系统消息列表：标题、时间，未读的带红点
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageAdapter(List<MessageBean> data) {
        super(R.layout.item_notice_letter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.item_notice_title, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.item_notice_time, item.getCreatedate() == null ? "" : item.getCreatedate());
        // Any isread value other than 0, such as 1, hides the unread marker.
        helper.setVisible(R.id.item_notice_unread, item.getIsread() == 0);
    }
}
