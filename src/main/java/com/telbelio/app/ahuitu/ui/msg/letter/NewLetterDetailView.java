/*
 * Fills a single-message screen for one of two kinds of item: a MessageBean system notice or a
 * Letter. showDetail sets the title bar, timestamp, avatar, title and HTML-rendered body from
 * whichever type it receives. The left title button closes the host activity, and the right one
 * does nothing.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * 消息详情
 */

public class NewLetterDetailView extends BaseFragment<NewLetterDetailActivity> {
    @BindView(R.id.msg_detail_title_view)
    TitleView msgDetailTitleView;
    @BindView(R.id.chat_other_time_tv)
    TextView chatOtherTimeTv;
    @BindView(R.id.chat_other_head_iv)
    ImageView chatOtherHeadIv;
    @BindView(R.id.chat_other_title_tv)
    TextView chatOtherTitleTv;
    @BindView(R.id.chat_other_message_tv)
    TextView chatOtherMessageTv;

    @Override
    public int getLayoutId() {
        return R.layout.chat_other_item;
    }

    /**
     * Call this only once the bound views are set, because every step writes to them. Any object
     * that is not a MessageBean is cast to Letter.
     */
    public void showDetail(Object object) {
        msgDetailTitleView.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                activity.finish();
            }
        });
        // System notices get a fixed title, the message icon and a trailing note appended to the
        // body.
        if (object instanceof MessageBean) {
            MessageBean messageBean = (MessageBean) object;
            LogUtil.log("MSGNEW",messageBean.toString());
            msgDetailTitleView.setTitle("系统消息");
            chatOtherTimeTv.setText(messageBean.getCreatedate());
            chatOtherHeadIv.setImageResource(R.mipmap.pic_message);
            // The title and contents are joined with a newline. The bold span covers offsets 0 up
            // to the title length, so a 4-character title bolds characters 0 to 3.
            // INCLUSIVE_EXCLUSIVE means text inserted at the start would also be bold.
            SpannableString mContent = new SpannableString(messageBean.getTitle() + "\n" +
                    messageBean.getContents());
            //标题字体加粗
            mContent.setSpan(new StyleSpan(Typeface.BOLD), 0, messageBean.getTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            chatOtherTitleTv.setText(messageBean.getTitle());
            // The contents are parsed as HTML, so tags in the stored text are rendered rather than
            // shown literally.
            chatOtherMessageTv.setText(Html.fromHtml(messageBean.getContents()+"\n如您要处理或查看更详细信息，请在电脑上登录示例网，进入个人后台处理操作"));
        } else {
            // Letters use the site name as the title, the letter icon, and the info field as the
            // HTML body.
            Letter letter = (Letter) object;
            LogUtil.log("MSGNEW",letter.toString());
            msgDetailTitleView.setTitle("示例网");
            chatOtherTimeTv.setText(letter.getSDate());
            chatOtherHeadIv.setImageResource(R.mipmap.icon_letter);
            SpannableString mContent = new SpannableString(letter.getTitle() + "\n");
            //标题字体加粗
            mContent.setSpan(new StyleSpan(Typeface.BOLD), 0, letter.getTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            chatOtherTitleTv.setText(letter.getTitle());
            chatOtherMessageTv.setText(Html.fromHtml(letter.getInfo()));
        }

    }
}
