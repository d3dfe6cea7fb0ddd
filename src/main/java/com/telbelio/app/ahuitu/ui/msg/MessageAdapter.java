/*
 * Binds each system message to the message_item layout: title, date, a red dot shown only while
 * the item is unread, and a fixed default portrait.
 */
package com.telbelio.app.ahuitu.ui.msg;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.MessageBean;

import java.util.List;

/**
 * 系统消息的行（message_item）：标题、时间，未读时显示红点
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageAdapter(List<MessageBean> data) {
        super(R.layout.message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Rows are recycled, so every field is set on each bind; otherwise values from an earlier
        // row could remain.
        helper.setText(R.id.mess_sender, "");
        helper.setText(R.id.mess_title, "" + item.getTitle());
        // A null date is replaced before it reaches setText.
        helper.setText(R.id.mess_time, item.getCreatedate() == null ? "" : item.getCreatedate());
        // isread 0 means unread; any other value hides the dot with GONE, which also removes its
        // space.
        helper.getView(R.id.mess_red_point).setVisibility(item.getIsread() == 0 ? View.VISIBLE : View.GONE);
        ((ImageView) helper.getView(R.id.mess_head_img)).setImageResource(R.mipmap.pic_portrait);
    }
}
