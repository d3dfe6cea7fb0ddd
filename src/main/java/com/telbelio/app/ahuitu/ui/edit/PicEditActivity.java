/*
 * Edits a single PicVerify item that is passed in as a Serializable Intent extra. initData sets
 * the sale type from the user type and stamps the current date. A focus listener on the keyword
 * field fetches suggested labels using the title text. On submit the form is validated and copied
 * into the item, which is posted as JSON; when the parsed reply is "OK", the item is saved locally
 * with state "3" and the app returns to the main screen. Cancel and back share a confirmation
 * dialog, and an info button opens an explanation dialog.
 */
package com.telbelio.app.ahuitu.ui.edit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.VerifyAdapter;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.model.bean.LabelBean;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.JsonUtils;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class PicEditActivity extends ActivityPresenter<PicEditView> implements View.OnClickListener {

    /**
     * Last authority type read from the form during submit; a value of 4 adds the background tag
     * and description checks.
     */
    private int authority = 0;
    private String editAuthTag = "";
    private PicVerify pic;//edit_pic
    private MyDialog confirmDialog;

    @Override
    protected void initData() {
        super.initData();
        // The item comes from the "edit_pic" extra, and initData changes it before any view is set
        // up.
        pic = (PicVerify) getIntent().getSerializableExtra("edit_pic");
        // The user type is turned into a string before the comparison, so sale type 1 is set only
        // when it reads exactly "1".
        if ("1".equals(UserSession.getInstance().getUserType() + "")) {
            pic.setSale_type(1);
        } else {
            pic.setSale_type(0);
        }
        pic.setPic_date(VerifyAdapter.currentDateString());
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        viewDelegate.mPicKeyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Suggestions are looked up by the trimmed title, not by what is typed in the
                // keyword field, so an empty title shows the no-keyword prompt instead of making a
                // request.
                String pic_title = viewDelegate.mPicTitleEt.getText().toString().trim();
                if (hasFocus) {
                    viewDelegate.setKeywordsVisible(true);
                    if (pic_title == null || pic_title.length() == 0) {
                        viewDelegate.setSupportContent(false, true);
                    } else {
                        viewDelegate.setSupportContent(true, false);
                        loadLabels(pic_title);
                    }
                } else {
                    viewDelegate.setKeywordsVisible(false);
                }
            }
        });
        viewDelegate.loadPicImage(pic.getPrc_url());
    }

    private void loadLabels(String pic_title) {
        bindSubscription(ApiRequests.getKeyOther(pic_title)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showLabels(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are sent to showLabels as an empty string, so request failures
                        // end in the same branch as a reply with no words.
                        showLabels("");
                    }
                }));
    }

    private void showLabels(String jsonResult) {
        List<String> words = new ArrayList<>();
        try {
            LabelBean labelBean = JsonUtils.fromJson(jsonResult, LabelBean.class);
            words = labelBean.getWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (words == null || words.size() == 0) {
            viewDelegate.setSupportContent(false, false);
            return;
        }
        // At most 15 suggestions are shown; a 20-word reply displays its first 15.
        if (words.size() > 15) {
            viewDelegate.mLabelTagGroup.setTags(words.subList(0, 15));
        } else {
            viewDelegate.mLabelTagGroup.setTags(words);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_left:
                confirmCancel();
                break;
            case R.id.btn_edit_tv_right:
                submit();
                break;
            case R.id.img_explain_info:
                showExplainDialog();
                break;
        }
    }

    private void confirmCancel() {
        confirmDialog = new MyDialog.DialogBuilder(this)
                .setTitle(null)
                .setMessage("确认取消提交吗？")
                .setNegativeButton("继续提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .setPositiveButton("确认取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                })
                .create();
        confirmDialog.show();
    }

    private void submit() {
        // Title, keywords and price are checked in that order, with an empty item label, and the
        // first failure stops the submit.
        String title = viewDelegate.getTextTrimmed(viewDelegate.mPicTitleEt);
        if (!EditInputValidator.validateTitle(title, this, "")) {
            return;
        }
        String keys = viewDelegate.getTextTrimmed(viewDelegate.mPicKeyEt);
        if (!EditInputValidator.validateKeywords(keys, this, "")) {
            return;
        }
        authority = viewDelegate.getAuthorityType();
        String price = viewDelegate.getTextTrimmed(viewDelegate.mPicPriceEt);
        if (!EditInputValidator.validatePrice(price, authority, this, "")) {
            return;
        }
        // The form values are copied into pic before the authority-4 checks, so a submit rejected
        // by those checks has already changed the in-memory item.
        pic.setPic_name(title);
        // Keywords are stored with their spaces turned into commas.
        pic.setPic_keys(TextUtil.spacesToCommas(keys));
        pic.setPic_price(price);
        pic.setAuthority(authority);
        // The string concatenation turns a null background type into "null", which is why the
        // check below also rejects that string and "-1".
        editAuthTag = "" + viewDelegate.getBgType();
        pic.setEdit_auth_tag(editAuthTag);
        if (authority == 4) {
            if (TextUtil.isBlankString(editAuthTag) || "-1".equals(editAuthTag) || "null".equals(editAuthTag)) {
                ToastUtil.showWarning(this, getString(R.string.str_check_bt_true));
                return;
            }
            String authInfo = viewDelegate.getTextTrimmed(viewDelegate.mEditAuthInfoEt);
            if (authInfo == null || authInfo.length() == 0) {
                ToastUtil.showWarning(this, getString(R.string.str_auth_edit_explain));
                return;
            }

            if (AssetUtils.containsEmoji(authInfo)) {
                ToastUtil.showWarning(this, getString(R.string.str_check_isEmoji, ""));
                return;
            }
            pic.setTag_description(authInfo);
            postAuth();
        } else {
            // For authority types other than 4 the description is optional; when present it must
            // contain no emoji, and an empty one leaves the stored description as it was.
            String tag_description = viewDelegate.mNomalContentEdit.getText().toString().trim();
            if (tag_description != null && tag_description.length() != 0) {
                if (AssetUtils.containsEmoji(tag_description)) {
                    ToastUtil.showWarning(this, getString(R.string.str_check_isEmoji, ""));
                    return;
                }
                pic.setTag_description(tag_description);
            }
            postAuth();
        }
    }

    private void postAuth() {
        String pic_code = pic.getPic_code();
        // The pic code goes with the request separately from the JSON body built from the whole
        // item.
        String json = String.valueOf(PicEditApi.buildPicJson(pic));
        LogUtil.debug("auth_post", "" + json);
        bindSubscription(PicEditApi.submitPicEdit(pic_code, "" + json)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(null);
                    }
                })
                .subscribe(new BaseObserver2() {
                    @Override
                    public void onData(Object t) {
                        handleResult((String) t);
                    }

                    public void handleResult(String t) {
                        hideLoading();
                        // Success depends only on parseEditResponse returning "OK"; any other
                        // value hides the loading indicator and leaves the screen open with no
                        // message.
                        if ("OK".equals(PicEditApi.parseEditResponse(t))) {
                            ToastUtil.showSuccess(PicEditActivity.this, getString(R.string.editsucceedinfos));
                            pic.setState("3");
                            pic.setPic_adddate(TimeZoneUtil.getDateTime());
                            // insertOrReplace keeps a single local row per item key, whether or
                            // not the item was stored before.
                            DaoManager.getInstance().getDaoSession().getPicVerifyDao().insertOrReplace(pic);
                            // After saving, the app goes back to the main screen instead of
                            // returning a result to the caller.
                            NavigationUtil.restartToMain(PicEditActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.showWarning(PicEditActivity.this, getString(R.string.str_net_error));
                    }
                })
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The press action of back is swallowed and opens the same confirmation dialog as the left
        // header button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showExplainDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_alert_info, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable built with no color is transparent, so only the inflated layout is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        // The custom layout is set after show(), once the dialog window has been built, and
        // replaces the default content.
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialogView.findViewById(R.id.alert_btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
