/*
 * Binds private-letter rows, showing the other party's nickname, the content and the time, plus a
 * red dot for unread letters addressed to the logged-in user.
 */
package com.telbelio.app.ahuitu.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;

import java.util.List;

/**
 * 私信列表的行（message_item）：对方的昵称、内容、时间；别人发来的未读私信显示红点
 */
public class PersonalLetterAdapter extends BaseQuickAdapter<PersonalLetter, BaseViewHolder> {

    public PersonalLetterAdapter(List<PersonalLetter> data) {
        super(R.layout.message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalLetter item) {
        // A letter counts as received when the session user id, as a string, equals toid; for
        // example, user 12 with toid "12" shows fromnickname, and any other toid shows tonickname.
        boolean received = String.valueOf(UserSession.getInstance().getUserId()).equals(item.getToid());
        helper.setText(R.id.mess_sender, "" + (received ? item.getFromnickname() : item.getTonickname()));
        helper.setText(R.id.mess_title, "" + item.getContent());
        helper.setText(R.id.mess_time, item.getCreatetime() == null ? "" : item.getCreatetime());
        // The dot needs both received and isread "0", so letters the user sent never show it.
        helper.getView(R.id.mess_red_point).setVisibility(received && "0".equals(item.getIsread()) ? View.VISIBLE : View.GONE);
        helper.setImageResource(R.id.mess_head_img, R.mipmap.pic_portrait);
    }
}
