/*
 * Lets the logged-in user type a text and save it through the saveResume call. A press on the
 * title bar's right button submits the text; empty input gets a toast and no request. The text is
 * encoded with ResumeEncoder before sending. On success the screen returns result 701, caches the
 * raw text under "resume" and closes; on error it shows a toast and stays open.
 */
package com.telbelio.app.ahuitu.ui.infos.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.baseproject.storage.SharedPrefs;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.ui.per.ResumeEncoder;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.widget.TitleView;

public class ResumeSetActivity extends BaseUIActivity {

    @BindView(R.id.infos_title_bar)
    TitleView mInfosTitleBar;

    @BindView(R.id.content_et)
    EditText mContentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resume_set);
        ButterKnife.bind(this);
        // The right button submits; the left button closes without saving.
        mInfosTitleBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {
                submitResume();
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    private void submitResume() {
        final String content = mContentEt.getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so text made only of spaces still
        // passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }
        // Only the encoded form is sent; the raw text is what gets cached locally after success.
        String body = ResumeEncoder.encode(content);
        LogHelper.d("resuem_body", "" + body);
        addDisposable(ApiClient.getService().saveResume(LoginManager.getInstance().getUserId() + "",
                        body,
                        GlobalParam.getLoginInfo())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                showLoading(null);
                            }
                        })
                        .subscribe(new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                hideLoading();
                                // Result 701 with an empty intent tells the caller the save went
                                // through. The raw text is cached before the screen closes.
                                setResult(701, new Intent());
                                SharedPrefs.of(ResumeSetActivity.this).put("resume", content);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideLoading();
                                // The screen stays open with the typed text, so the user can
                                // submit again.
                                ToastUtil.showToast(ResumeSetActivity.this, "提交异常，请重新输入");
                            }
                        }));
    }
}
