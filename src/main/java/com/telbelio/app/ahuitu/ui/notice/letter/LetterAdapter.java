/*
 * Renders Letter items into item_notice_letter rows for a BaseQuickAdapter list.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.Letter;

import java.util.List;

/**
 * 站内信列表：标题、时间，未读的带红点
 */
public class LetterAdapter extends BaseQuickAdapter<Letter, BaseViewHolder> {

    public LetterAdapter(List<Letter> data) {
        super(R.layout.item_notice_letter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Letter item) {
        // A null title or date is shown as an empty string.
        helper.setText(R.id.item_notice_title, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.item_notice_time, item.getSDate() == null ? "" : item.getSDate());
        // The unread dot is visible only when isRead is 0; any other value hides it.
        helper.setVisible(R.id.item_notice_unread, item.getIsRead() == 0);
    }
}
