/*
 * Drives the single-picture edit screen: it takes a PicVerify from the launching intent and lets
 * the user set the title, keywords, price, category and authorization details, then uploads the
 * edit. Focusing the keyword input fetches recommended labels for the title through ApiClient and
 * shows at most 15 of them. submit validates the inputs in order, writes them onto the PicVerify
 * and calls postEdit. On an OK response postEdit marks the record, stores it in the local database
 * and opens the picture list. Both the back key and the left button ask for confirmation before
 * leaving.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import io.reactivex.functions.Consumer;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PicDateProvider;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.LabelBean;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.util.JsonUtils;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.dialog.CategoryDialog;
import com.telbelio.app.ahuitu.widget.dialog.listener.OnSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PicEditActivity extends ActivityPresenter<PicEditView> implements View.OnClickListener {
    /**
     * Read from the intent in onPostInit; submit and the category picker change this same object,
     * and postEdit sends and stores it.
     */
    private PicVerify picVerify;

    /**
     * Authorization type read from the view at submit time; the value 4 requires an edit tag and a
     * description.
     */
    private int authority = 0;

    //授权编辑内容标签编码
    private String editAuthTag = "";


    @Override
    protected void onPostInit() {
        // The sale type is 1 when the logged-in user type reads as "1" and 0 otherwise; the string
        // concatenation makes the comparison textual whatever type getUserType returns. Without
        // the intent extra, picVerify stays null and is skipped here.
        super.onPostInit();
        picVerify = (PicVerify) getIntent().getSerializableExtra("edit_pic");
        if (picVerify != null) {
            if ("1".equals("" + LoginManager.getInstance().getUserType())) {
                picVerify.setSale_type(1);
            } else {
                picVerify.setSale_type(0);
            }
            picVerify.setPic_date(PicDateProvider.getDate());
        }
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // On gaining focus, an empty title shows the keyword panel without sending a request,
        // while a non-empty title also fetches labels. Losing focus hides the panel again.
        view.mPicKeyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String title = view.mPicTitleEt.getText().toString().trim();
                if (hasFocus) {
                    //显示推荐关键词布局
                    view.setKeyWordsVisible(true);
                    // The title is already trimmed, so a title of only spaces counts as empty and
                    // sends no request.
                    if (title == null || title.length() == 0) {
                        view.updateKeyWordState(false, true, true);
                    } else {
                        view.updateKeyWordState(true, false, true);
                        loadLabels(title);
                    }
                } else {
                    //隐藏推荐关键词布局
                    view.setKeyWordsVisible(false);
                }
            }
        });

        if (picVerify != null) {
            view.loadPicImage(picVerify.getPic_thumburl() + "");
        }

    }


    /**
     * A failed request is turned into showLabels(""), which fails to parse and so lands in the
     * no-keywords branch.
     */
    private void loadLabels(String title) {
        addDisposable(ApiClient.getLabels(title).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {
                showLabels(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showLabels("");
            }
        }));
    }


    private void showLabels(String response) {
        // Starts as an empty list, so a parse failure still reaches the no-keywords branch instead
        // of crashing. This includes a null parse result, which throws inside the try.
        List<String> words = new ArrayList<>();
        try {
            LabelBean labels = JsonUtils.parse(response, LabelBean.class);
            words = labels.getWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (words != null && words.size() != 0) {
            view.updateKeyWordState(true, false, false);
            // Caps the tags at 15: a response with 20 words shows words 0 to 14.
            if (words.size() > 15) {
                view.mLabelTagGroup.setTags(words.subList(0, 15));
            } else {
                view.mLabelTagGroup.setTags(words);
            }
        } else {
            view.updateKeyWordState(true, true, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.btn_edit_left:
                showExitConfirm();
                break;
            case R.id.btn_edit_tv_right:
                submit();
                break;
            case R.id.category_tv:
                showCategoryPicker(BatchEditService.getInstance().getCategoryNames(), BatchEditService.getInstance().getCategoryMap());
                break;
            case R.id.img_explain_info:
                showExplainDialog();
                break;
            default:
                break;
        }
    }


    private void showCategoryPicker(String[] category, Map<String, String[]> dataMap) {
        CategoryDialog categoryDialog = new CategoryDialog(this, category, dataMap);
        categoryDialog.show();
        categoryDialog.setWindowManager(getWindowManager());
        categoryDialog.setOnCategorySelectListener(new OnSelectListener() {
            @Override
            public void onSelect(View v, Object selectData) {
                String[] data = (String[]) selectData;
                // The chosen text is shown even when the lookup fails, but picVerify is only
                // updated when the code is positive, so an unknown category leaves the previous
                // classification in place.
                if (view != null && data.length > 1 && picVerify != null) {
                    String categoryText = data[0] + ">" + data[1];
                    view.mCategoryTv.setText(categoryText);
                    int cid = BatchEditService.getInstance().getCategoryCode(categoryText);
                    if (cid > 0) {
                        picVerify.setPic_classify(cid);
                        picVerify.setClassify_str(data[0] + ">" + data[1]);
                        LogHelper.Logger.d("data_choose", categoryText + " code =" + cid);
                    }
                }
            }

            @Override
            public void onItemClick(int position, long id, View v) {
            }
        });
    }


    private void showExitConfirm() {
        // exitDialog is kept in a field so the button listeners can dismiss it; only the negative
        // button also finishes the activity.
        exitDialog = new MyDialog.DialogBuilder(this)
                .setTitle(null)
                .setMessage("确认取消提交吗？")
                .setPositiveButton("继续提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                    }
                })
                .setNegativeButton("确认取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                        finish();
                    }
                })
                .create();
        exitDialog.show();
    }

    private MyDialog exitDialog;


    private void submit() {
        // Checks run on the title, then the keys, then the price, and stop at the first failure.
        // The price is validated against the authority type read just before it.
        String title = view.getTrimmedText(view.mPicTitleEt);
        if (!InputValidator.validateTitle(title, PicEditActivity.this, "")) {
            return;
        }

        String keys = view.getTrimmedText(view.mPicKeyEt);
        if (!InputValidator.validateKeys(keys, PicEditActivity.this, "", true)) {
            return;
        }

        authority = view.getAuthType();
        String price = view.getTrimmedText(view.mPicPriceEt);
        if (!InputValidator.validatePrice(price, authority, PicEditActivity.this, "")) {
            return;
        }

        // Fields are written onto picVerify before the authority-4 checks, so a failed check below
        // still leaves these values on the in-memory object.
        picVerify.setPic_name(title);
        picVerify.setPic_keys(TextUtil.spacesToCommas(keys));
        picVerify.setPic_price(price);
        picVerify.setAuthority(authority);
        // Concatenation turns a null pic type into the string "null", which the authority-4 check
        // rejects along with an empty tag and "-1".
        editAuthTag = "" + view.getPicType();
        picVerify.setEdit_auth_tag(editAuthTag);

        // Authority 4 needs a description with no emoji; other types accept an empty description
        // and only reject emoji when text is present.
        if (authority == 4) {
            if (TextUtil.isEmpty(editAuthTag) || "-1".equals(editAuthTag) || "null".equals(editAuthTag)) {
                ToastUtil.showToast(PicEditActivity.this, PicEditActivity.this.getString(R.string.str_check_bt_true));
                return;
            }
            String desc = view.getTrimmedText(view.mEditAuthInfoEt);
            if (desc == null || desc.length() == 0) {
                ToastUtil.showToast(PicEditActivity.this, PicEditActivity.this.getString(R.string.str_auth_edit_explain));
                return;
            } else if (TextUtil.containsEmoji(desc)) {
                ToastUtil.showToast(PicEditActivity.this, getString(R.string.str_check_isEmoji, ""));
                return;
            }
            picVerify.setTag_description(desc);
            postEdit();
        } else {
            String desc = view.mNomalContentEdit.getText().toString().trim();
            if (desc != null && desc.length() != 0) {
                if (TextUtil.containsEmoji(desc)) {
                    ToastUtil.showToast(PicEditActivity.this, getString(R.string.str_check_isEmoji, ""));
                    return;
                }
                picVerify.setTag_description(desc);
            }
            postEdit();
        }
    }
    

    
    private void postEdit() {
        String pid = picVerify.getPic_code();
        // classify_str is replaced by the name mapped from the numeric classification, so the
        // posted name follows pic_classify rather than the text the picker set.
        picVerify.setClassify_str(BatchEditService.getInstance().getCodeNameMap().get(picVerify.getPic_classify()));
        String postData = "" + BatchEditService.buildPostData(picVerify);
        LogHelper.Logger.d("auth_post", postData);
        addDisposable(BatchEditService.submitEdit(pid, postData)
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        ToastUtil.dismiss();
                        PicEditActivity.this.showLoading(null);
                    }
                }).subscribe(new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {
                        handleResponse((String) result);
                    }

                    public void handleResponse(String response) {
                        PicEditActivity.this.hideLoading();
                        // Only an OK status marks the record state "3", stamps the add date,
                        // updates the local database row and leaves for the picture list; any
                        // other status just hides the loading indicator.
                        if ("OK".equals(BatchEditService.parseStatus(response))) {
                            ToastUtil.showSuccess(PicEditActivity.this, PicEditActivity.this.getString(R.string.editsucceedinfos));
                            PicEditActivity.this.picVerify.setState("3");
                            PicEditActivity.this.picVerify.setPic_adddate(TimeZoneUtil.getDateTime());
                            DaoManager.getInstance().getDaoSession().getPicVerifyDao().update(PicEditActivity.this.picVerify);
                            UserNavigator.navigateToPicList(PicEditActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error from the request hides the loading indicator and shows a
                        // network-error toast.
                        PicEditActivity.this.hideLoading();
                        ToastUtil.showToast(PicEditActivity.this, getString(R.string.str_net_error));
                    }
                })
        );

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed at ACTION_DOWN, so the confirmation dialog shows instead of
        // the activity closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showExplainDialog() {

        // The transparent ColorDrawable removes the default dialog frame. The custom layout is set
        // after show() because AlertDialog installs its own content when first shown, which would
        // replace a view set earlier.
        View sureExit = getLayoutInflater().inflate(R.layout.dialog_alert_info, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.setContentView(sureExit);
        dialog.setCanceledOnTouchOutside(true);
        View sure = sureExit.findViewById(R.id.alert_btn_cancle);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

}
