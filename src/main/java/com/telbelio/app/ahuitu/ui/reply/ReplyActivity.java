/*
 * Composes and sends a reply to an in-app letter. onCreate builds a ReplyLetterModel from the
 * launching Intent and passes it to the ReplyView delegate, which pre-fills the title and sender
 * fields. onCreate also registers this activity as the title bar listener. The right title button
 * validates the three fields, then posts a JSON body built by the model, together with the current
 * user id and the user agent, and closes the screen on success. The left button only closes the
 * screen.
 */
package com.telbelio.app.ahuitu.ui.reply;

import android.content.Intent;
import android.os.Bundle;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.ReplyLetterModel;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

public class ReplyActivity extends ActivityPresenter<ReplyView> implements TitleView.OnTitleClickListener {
    private ReplyLetterModel replyModel;
    private static final String OK_STATUS = "OK";
    private String title;
    private String sender;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        replyModel = new ReplyLetterModel();
        // The model is parsed and shown only when a view delegate exists; without one the title
        // listener is not registered here either.
        if (null != viewDelegate && replyModel != null) {
            replyModel.parseIntent(intent);
            viewDelegate.setTitleListener(this);
            viewDelegate.showReply(replyModel);
        }
    }

    @Override
    public void onRightClick() {
        // validateInput also copies the trimmed field text into title, sender and content, so it
        // must run before the body is built from them below.
        if (validateInput()) {
            showLoading(null);
            String body = replyModel.buildReplyJson(replyModel.getSenderId(), title, content);
            LogUtil.debug("post_body", body);
            ApiRequests.getAppApiCustom().sendInsideLetter(body, String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
                @Override
                public void onData(Object o) {
                    // onSuccess is a plain method of this observer, not an override; onData casts
                    // the response to String and forwards it there.
                    onSuccess((String) o);
                }

                public void onSuccess(String response) {
                    ToastUtil.showToast(ReplyActivity.this, "提交成功");
                    ReplyActivity.this.finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.log("onFail", msg);
                    ToastUtil.showToast(ReplyActivity.this,
                            getString(R.string.str_parse_error));
                    // Only the failure path hides the loading indicator, which leaves the
                    // filled-in form usable for another attempt.
                    hideLoading();
                }

            });
        }
    }

    /**
     * 验证输入是否为空
     */
    public boolean validateInput() {
        if (viewDelegate != null) {
            title = viewDelegate.getTitle();
            sender = viewDelegate.getSender();
            content = viewDelegate.getContent();
            // Checks run in the order title, sender, content; the first empty one shows its own
            // message and stops. Because the getters trim, whitespace-only input counts as empty.
            if (title.length() == 0) {
                ToastUtil.showToast(this, getString(R.string.str_set_title_null, ""));
                return false;
            } else if (sender.length() == 0) {
                ToastUtil.showToast(this, getString(R.string.str_send_person_null));
                return false;
            } else if (content.length() == 0) {
                ToastUtil.showToast(this, getString(R.string.str_send_content_null));
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public void onLeftClick() {
        finish();
    }
}
