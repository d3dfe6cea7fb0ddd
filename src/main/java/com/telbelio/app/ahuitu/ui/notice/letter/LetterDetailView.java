/*
 * Fills the detail screen for an item that is a Letter, a MessageBean or a SendLetter, picked by
 * instanceof; any other type leaves the fields unset. Each branch sets the title, sender and time
 * texts, reads the asset html/recvletter.html and replaces its {reason} and {content}
 * placeholders, then loads the page into the WebView. For letters with a non-zero sender, or sent
 * letters with a non-zero recipient, the avatar is fetched with Glide from the host's api2/avatar
 * path and drawn as a circle in the title bar.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.widget.TitleView;

public class LetterDetailView extends BaseView {

    @BindView(R.id.letter_detail_my_title)
    TitleView letterDetailMyTitle;
    @BindView(R.id.letter_detail_tv)
    TextView letterDetailTv;
    @BindView(R.id.letter_detail_sender)
    TextView letterDetailSender;
    @BindView(R.id.letter_detail_time)
    TextView letterDetailTime;
    @BindView(R.id.letter_detail_content)
    WebView letterDetailContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_detail;
    }

    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        letterDetailMyTitle.setMyListener(listener);
    }

    /**
     * The touch listener is installed before the null check and consumes every touch, so the
     * WebView never scrolls or reacts to taps from user input.
     */
    public void showDetail(Object item) {
        letterDetailContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        if (item == null) {
            return;
        }
        if (item instanceof Letter) {
            letterDetailMyTitle.setTitle("站内信");
            Letter letter = (Letter) item;

            // A sender of 0 gets no avatar request, and the title image is left as it is.
            if (letter.getSender() != 0) {
                // The URL is the urlhost string plus api2/avatar/ plus the id; sender 15 gives a
                // URL ending in api2/avatar/15.
                String url = GlobalParam.getAppContext().getString(R.string.urlhost) + "api2/avatar/" + letter.getSender();
                Logger.debug("qwe", "123" + url);
                // A SimpleTarget is used so the loaded drawable goes into the title bar's image
                // view rather than a view that Glide manages.
                Glide.with(context).load(url)
                        .transform(new CircleTransform(context)).into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull com.bumptech.glide.load.resource.drawable.GlideDrawable resource, @Nullable com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        letterDetailMyTitle.getTitle_iv().setImageDrawable(resource);
                    }
                });

            }

            letterDetailTv.setText(letter.getTitle() != null ? letter.getTitle() : "");
            // Received letters show the sender's nick; the message branch leaves this line
            // unchanged.
            letterDetailSender.setText(letter.getSendernick() != null ? letter.getSendernick() : "");
            letterDetailTime.setText(letter.getSDate() != null ? letter.getSDate() : "");

            String content = FileUtil.readAssetFile(rootView.getContext(), "html/recvletter.html");

            // Letters carry no reason text, so {reason} becomes a single line break.
            content = content.replace("{reason}", "<br>");
            if (letter.getInfo() != null) {
                // The letter's info is inserted as it is, so any markup in it is rendered by the
                // WebView.
                content = content.replace("{content}", letter.getInfo());
            } else {
                content = content.replace("{content}", "");
            }
            // The page is loaded from the string as UTF-8 HTML, with no base or history URL.
            letterDetailContent.loadDataWithBaseURL(
                    null, content, "text/html", "utf-8", null);
            Logger.debug("mess1", (letter.getInfo() != null ? Html.fromHtml(letter.getInfo()).toString() : "")
                    + " " + letter.getInfo());
        } else if (item instanceof MessageBean) {
            letterDetailMyTitle.setTitle("系统消息");
            String content;
            content = FileUtil.readAssetFile(rootView.getContext(), "html/recvletter.html");
            MessageBean messageBean = (MessageBean) item;
            // Category 10 adds three reason lines, categories 11, 13 and 26 add one more-info
            // line, and every other category gets only a line break.
            if (messageBean.getCategorycode() == 10) {
                content = content.replace("{reason}", "<br>"
                        + rootView.getContext().getString(R.string.str_submit_wrong_reason) + "<br>"
                        + rootView.getContext().getString(R.string.str_submit_wrong_reason1) + "<br>"
                        + rootView.getContext().getString(R.string.str_submit_wrong_reason2));
            } else if (messageBean.getCategorycode() == 11
                    || messageBean.getCategorycode() == 13
                    || messageBean.getCategorycode() == 26
                    ) {
                content = content.replace("{reason}", "<br>"
                        + rootView.getContext().getString(R.string.str_msg_more_info));
            } else {
                content = content.replace("{reason}", "<br>");
            }

            // TextUtils.isEmpty treats both null and an empty date as blank.
            if (TextUtils.isEmpty(messageBean.getCreatedate())) {
                letterDetailTime.setText("");
            } else {
                letterDetailTime.setText(messageBean.getCreatedate());
            }

            letterDetailTv.setText(messageBean.getTitle() != null ? messageBean.getTitle() : "");
            content = content.replace("{content}", messageBean.getContents() != null ? messageBean.getContents() : "");
            letterDetailContent.loadDataWithBaseURL(
                    null, content, "text/html", "utf-8", null);
        } else if (item instanceof SendLetter) {
            SendLetter sendLetter = (SendLetter) item;
            // A recipient of 0 skips the avatar, as sender 0 does for received letters.
            if (sendLetter.getSenderto() != 0) {
                String url = GlobalParam.getAppContext().getString(R.string.urlhost) + "api2/avatar/" + sendLetter.getSenderto();
                Logger.debug("qwe", "123" + url);
                Glide.with(context).load(url)
                        .transform(new CircleTransform(context)).into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull com.bumptech.glide.load.resource.drawable.GlideDrawable resource, @Nullable com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        letterDetailMyTitle.getTitle_iv().setImageDrawable(resource);
                    }
                });

            }
            letterDetailTv.setText(sendLetter.getTitle() != null ? sendLetter.getTitle() : "");

            String content = FileUtil.readAssetFile(rootView.getContext(), "html/recvletter.html");
            content = content.replace("{reason}", "<br>");
            content = content.replace("{content}", sendLetter.getInfo() != null ? sendLetter.getInfo() : "");

            letterDetailContent.loadDataWithBaseURL(
                    null, content, "text/html", "utf-8", null);
            // For sent letters, the sender line shows the recipient's nick.
            letterDetailSender.setText(sendLetter.getSendertonick() != null ? sendLetter.getSendertonick() : "");
            letterDetailTime.setText(sendLetter.getSDate() != null ? sendLetter.getSDate() : "");
            // Only sent letters hide the title bar's right button.
            letterDetailMyTitle.setRightVisible(View.GONE);
        }

    }
}
