/*
 * Renders a single notice or letter in a chat-bubble style layout, with a title bar whose back
 * button finishes the host activity. showDetail chooses the branch by runtime type: a MessageBean
 * fills in its title, creation date, message icon and HTML-rendered contents followed by a fixed
 * trailing sentence. Any other object is treated as a Letter, which fills in its title, send date,
 * letter icon and HTML-rendered info text.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.TitleView;

public class NewLetterDetailView extends BaseView<NewLetterDetailActivity> {

  @BindView(R.id.msg_detail_title_view) TitleView msgDetailTitleView;

  @BindView(R.id.chat_other_time_tv) TextView chatOtherTimeTv;

  @BindView(R.id.chat_other_head_iv) ImageView chatOtherHeadIv;

  @BindView(R.id.chat_other_title_tv) TextView chatOtherTitleTv;

  @BindView(R.id.chat_other_message_tv) TextView chatOtherMessageTv;

  @Override
  public int getLayoutId() {
    return R.layout.chat_other_item;
  }

  public void showDetail(Object obj) {
    // The back listener is installed on each call, so showDetail must run after the views are
    // bound.
    msgDetailTitleView.setMyListener(new TitleView.TitleListener() {
      @Override
      public void onBackClick() {
        activity.finish();
      }

      @Override
      public void onRightClick() {

      }
    });
    if (obj instanceof MessageBean) {
      MessageBean messageBean = (MessageBean) obj;
      Logger.log("MSGNEW", messageBean.toString());
      msgDetailTitleView.setTitle("系统消息");
      chatOtherTimeTv.setText(messageBean.getCreatedate());
      chatOtherHeadIv.setImageResource(R.mipmap.pic_message);
      SpannableString spannableString =
          new SpannableString(messageBean.getTitle() + "\n" + messageBean.getContents());
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, messageBean.getTitle().length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      chatOtherTitleTv.setText(messageBean.getTitle());
      // The fixed sentence is appended after the notice contents, and the whole string goes
      // through Html.fromHtml, so any markup in the contents is rendered as styled text.
      String content = messageBean.getContents() +
          "\n" +
          "如您要处理或查看更详细信息，请在电脑上登录示例站点，进入个人后台处理操作";
      chatOtherMessageTv.setText(Html.fromHtml(content));
    } else {
      // Callers must pass either a MessageBean or a Letter; any other type fails this cast with a
      // ClassCastException.
      Letter letter = (Letter) obj;
      Logger.log("MSGNEW", letter.toString());
      msgDetailTitleView.setTitle("示例站点");
      chatOtherTimeTv.setText(letter.getSDate());
      chatOtherHeadIv.setImageResource(R.mipmap.icon_letter);
      SpannableString spannableString = new SpannableString(letter.getTitle() + "\n");
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, letter.getTitle().length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      chatOtherTitleTv.setText(letter.getTitle());
      chatOtherMessageTv.setText(Html.fromHtml(letter.getInfo()));
    }
  }
}
