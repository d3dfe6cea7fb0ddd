/*
 * Binds chat messages to two row layouts chosen by each item's type. Type 1 uses the mine layout
 * and its view ids, and any other type uses the other layout. Each row shows the message's
 * creation time and content.
 */
package com.telbelio.app.ahuitu.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.item.ChatMessageItem;

import java.util.List;

/**
 * 聊天的行：自己发的（type 1）与对方发的（type 2），各显示时间和内容
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatMessageItem, BaseViewHolder> {

    public ChatAdapter(List<ChatMessageItem> data) {
        super(data);
        // Types 1 and 2 are the only layouts registered; convert treats every type other than 1 as
        // the other side.
        addItemType(1, R.layout.chat_mine_item);
        addItemType(2, R.layout.chat_other_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageItem item) {
        if (item.getItemType() == 1) {
            // Concatenating with "" turns a null time or content into the text "null" instead of
            // failing.
            helper.setText(R.id.chat_mine_time_tv, "" + item.getData().getCreatetime());
            helper.setText(R.id.chat_mine_message_tv, "" + item.getData().getContent());
        } else {
            helper.setText(R.id.chat_other_time_tv, "" + item.getData().getCreatetime());
            helper.setText(R.id.chat_other_message_tv, "" + item.getData().getContent());
        }
    }
}
