/*
 * Fills the message detail screen from one item, branching on its runtime type. Each branch sets
 * the title and time text. It then fills the assets template html/recvletter.html by replacing
 * {reason} and {content} and loads the result into a WebView. Letters and sent letters also load
 * the other party's round avatar into the title bar. Only received letters make the title bar's
 * right (reply) button visible.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

public class LetterDetailView extends BaseViewDelegate {
    /**
     * Title bar that receives the click listener, the right-button visibility and the fetched
     * avatar.
     */
    @BindView(R.id.letter_detail_my_title)
    TitleView letterDetailMyTitle;

    @BindView(R.id.letter_detail_tv)
    TextView letterDetailTv;
    @BindView(R.id.letter_detail_sender)
    TextView letterDetailSender;
    @BindView(R.id.letter_detail_time)
    TextView letterDetailTime;

    /**
     * Renders the filled HTML template instead of a plain TextView.
     */
    @BindView(R.id.letter_detail_content)
    WebView letterDetailContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_detail;
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        letterDetailMyTitle.setMyListener(listener);
    }

    public void showData(Object item) {
        // The listener returns true, so it consumes every touch and the WebView never scrolls or
        // follows links by touch.
        letterDetailContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (item instanceof Letter) {
            Letter letter = (Letter) item;
            // A sender id of 0 skips the avatar request, leaving the title image as it was.
            if (letter.getSender() != 0) {
                // For sender 7 the URL is "<urlhost>api2/avatar/7", with no chk parameter.
                String picUrl = context.getString(R.string.urlhost) + "api2/avatar/" + letter.getSender();
                LogUtil.print("qwe", "123" + picUrl);
                // CircleTransform makes the image round, and a SimpleTarget puts the drawable into
                // the title bar's image view rather than binding to a layout view.
                Glide.with(context).load(picUrl)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(context)})
                        .into(
                                new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {//创建一个监听器接收图像数据,获取到图像后用setImageDrawable()来显示图像
                                        letterDetailMyTitle.getTitle_iv().setImageDrawable(bitmap);
                                    }
                                });
            }

            letterDetailTv.setText(letter.getTitle() != null ? letter.getTitle() : "");
            letterDetailSender.setText(letter.getSendernick() != null ? letter.getSendernick() : "");
            letterDetailTime.setText(letter.getSDate() != null ? letter.getSDate() : "");
            // Only this branch shows the right button, which the activity turns into a reply.
            letterDetailMyTitle.setRightVisible(View.VISIBLE);
            // The template is read from assets on every call; for letters {reason} becomes a bare
            // line break.
            String info = FileUtil.readAssetFile(rootView.getContext(), "html/recvletter.html");
            info = info.replace("{reason}", "<br>");
            // A null body becomes empty content rather than the text "null".
            info = info.replace("{content}", letter.getInfo() != null ? letter.getInfo() : "");
            // With a null base URL the page has no origin, so relative links in the content do not
            // resolve.
            letterDetailContent.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
            LogUtil.print("mess1", (letter.getInfo() != null ? Html.fromHtml(letter.getInfo()).toString() : "") + " " + letter.getInfo());

        } else if (item instanceof MessageBean) {
            String content;
            content = FileUtil.readAssetFile(rootView.getContext(), "html/recvletter.html");
            MessageBean msg = (MessageBean) item;
            // Category 10 inserts three reason lines, categories 11, 13 and 26 insert one
            // more-info line, and any other category gets only a line break.
            if (msg.getCategorycode() == 10) {
                String reason = "<br>" + rootView.getContext().getString(R.string.str_submit_wrong_reason) + "<br>" + rootView.getContext().getString(R.string.str_submit_wrong_reason1) + "<br>" + rootView.getContext().getString(R.string.str_submit_wrong_reason2);
                content = content.replace("{reason}", reason);
            } else if (msg.getCategorycode() == 11 || msg.getCategorycode() == 13 || msg.getCategorycode() == 26) {
                String reason = "<br>" + rootView.getContext().getString(R.string.str_msg_more_info);
                content = content.replace("{reason}", reason);
            } else {
                content = content.replace("{reason}", "<br>");
            }
            // A null or empty creation date shows as blank.
            String time = !TextUtils.isEmpty(msg.getCreatedate()) ? msg.getCreatedate() : "";
            letterDetailTime.setText(time);
            String title = msg.getTitle() != null ? msg.getTitle() : "";
            letterDetailTv.setText(title);
            content = content.replace("{content}", msg.getContents() != null ? msg.getContents() : "");
            letterDetailContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            // Notices cannot be answered, so the right button is removed from the layout.
            letterDetailMyTitle.setRightVisible(View.GONE);
        } else if (item instanceof SendLetter) {
            SendLetter letter = (SendLetter) item;
            // For sent letters the avatar and nick are the recipient's; an id of 0 skips the image
            // request.
            if (letter.getSenderto() != 0) {
                String picUrl = context.getString(R.string.urlhost) + "api2/avatar/" + letter.getSenderto();
                LogUtil.print("qwe", "123" + picUrl);
                Glide.with(context).load(picUrl)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(context)})
                        .into(
                                new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {//创建一个监听器接收图像数据,获取到图像后用setImageDrawable()来显示图像
                                        letterDetailMyTitle.getTitle_iv().setImageDrawable(bitmap);
                                    }
                                });
            }

            letterDetailTv.setText(letter.getTitle() != null ? letter.getTitle() : "");
            String info = FileUtil.readAssetFile(rootView.getContext(), "html/recvletter.html");
            info = info.replace("{reason}", "<br>");
            info = info.replace("{content}", letter.getInfo() != null ? letter.getInfo() : "");

            letterDetailContent.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);

            // The recipient's nick goes into the sender label.
            letterDetailSender.setText(letter.getSendertonick() != null ? letter.getSendertonick() : "");
            letterDetailTime.setText(letter.getSDate() != null ? letter.getSDate() : "");
            letterDetailMyTitle.setRightVisible(View.GONE);
        }
    }
}
