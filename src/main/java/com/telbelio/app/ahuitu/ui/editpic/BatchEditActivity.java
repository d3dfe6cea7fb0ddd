/*
 * Lets the user edit names, keywords, prices and related fields for a list of PicVerify items and
 * submit them together. launch stores the list in PendingVerifyHolder, readArguments takes it, and
 * afterCreate hands it to the view's adapter and wires the listeners. Validation and the discard
 * dialog change that same list object the caller passed. Label taps and apply-to-all edits reach
 * the adapter as BatchEditEvent posts on the shared EventBus, aimed at currentIndex. Submitting
 * validates every item, sends the JSON through BatchEditService, writes the list to the local
 * database and returns RESULT_EDIT_DONE.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.BatchEditAdapter;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.LabelBean;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.util.JsonUtils;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a batch of pictures before submitting them.
 */
public class BatchEditActivity extends ActivityPresenter<BatchEditView>
        implements View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener, BatchEditAdapter.AdapterClickListener {

    public static final String BATCH_ACT_TAG = "batch_act";
    public static final int REQUEST_CODE_BATCH_EDIT = 101;
    public static final int RESULT_EDIT_DONE = 102;
    /**
     * Stays the empty default when no list is pending; otherwise it becomes the caller's own list
     * object, handed over by takePending.
     */
    private ArrayList<PicVerify> picVerifyList = new ArrayList<>();
    /**
     * Adapter position of the item whose title last changed focus, -1 until one has; it is sent in
     * every BatchEditEvent posted here.
     */
    private int currentIndex = -1;

    private MyDialog cancelDialog;
    /**
     * Set from the keywords field's focus listener; while true, tapped labels are appended to that
     * field instead of being posted to the adapter.
     */
    private boolean titleFocused;

    @Override
    public void readArguments(Bundle arg) {
        super.readArguments(arg);

        if (PendingVerifyHolder.hasPending()) {
            picVerifyList = PendingVerifyHolder.takePending();
        }
    }

    @Override
    public void afterCreate(Bundle arg) {
        super.afterCreate(arg);

        view.initViews();
        view.setupAdapter(picVerifyList, this, this);
        // subscribe events.
        addDisposable(view.adapter.subscribeEvents());
        // add click listener.
        view.mLabelTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                if (titleFocused) {
                    InputValidator.appendKeyword(tag, view.keysEt);
                } else {
                    postTagEvent(tag);
                }
            }
        });

        view.applyAllTv.setOnClickListener(this);
        view.applyAllTv.setClickable(false);
        view.keysEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                titleFocused = hasFocus;
                if (hasFocus) {
                    // Label suggestions are searched with the title field's text, not the keyword
                    // text; an empty title shows the no-title state without a request.
                    String title = view.titleEt.getText().toString().trim();

                    view.setKeyWordsVisible(true);
                    if (title == null || title.length() == 0) {
                        view.updateKeyWordsState(false, true, true);
                    } else {
                        view.updateKeyWordsState(true, false, true);
                        searchLabels(title);
                    }
                } else {
                    view.setKeyWordsVisible(false);
                }
            }
        });
    }

    private void postTagEvent(String tag) {
        // Type 0 marks a single-label event for the item at currentIndex; applyAllEdits uses type
        // 1.
        EventBus.getInstance().post(new BatchEditAdapter.BatchEditEvent(currentIndex, tag, 0));
    }

    /**
     * The list goes into the holder before the activity starts, since the Intent carries no data;
     * results come back with REQUEST_CODE_BATCH_EDIT.
     */
    public static void launch(Activity activity, ArrayList<PicVerify> verifyList) {
        Intent intent = new Intent(activity, BatchEditActivity.class);
        PendingVerifyHolder.setPending(verifyList);
        activity.startActivityForResult(intent, REQUEST_CODE_BATCH_EDIT);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment.
     */
    public static void launch(Fragment fragment, ArrayList<PicVerify> verifyList) {
        Intent intent = new Intent(fragment.getActivity(), BatchEditActivity.class);
        PendingVerifyHolder.setPending(verifyList);
        fragment.startActivityForResult(intent, REQUEST_CODE_BATCH_EDIT);
    }

    /**
     * Item focused changed.
     *
     * @param title current name
     * @param index current position in list
     * @param hasFocus whether the item's title has focus
     */
    @Override
    public void onTitleFocusChanged(String title, int index, boolean hasFocus) {
        Logger.d("has_focus", hasFocus + " title =" + title);
        // Recorded on both gaining and losing focus, so later label and apply-all events target
        // the last item touched.
        currentIndex = index;
        if (hasFocus) {
            view.setKeyWordsVisible(true);
            // Same branching as the keywords field: an empty title shows the empty state,
            // otherwise a label search starts.
            if (title == null || title.length() == 0) {
                view.updateKeyWordsState(false, true, true);
            } else {
                view.updateKeyWordsState(true, false, true);
                searchLabels(title);
            }
        } else {
            view.setKeyWordsVisible(false);
        }
    }

    /**
     * Both outcomes go through showLabelResults; a failed request passes an empty string, so the
     * no-result state is shown.
     */
    private void searchLabels(String text) {
        addDisposable(ApiClient.searchLabels(text)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        showLabelResults(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLabelResults("");
                    }
                }));
    }

    private void showLabelResults(String result) {
        List<String> labels = new ArrayList<>();
        // Any exception while parsing, including from a null bean, leaves labels as the empty list
        // created above.
        try {
            labels = JsonUtils.fromJson(result, LabelBean.class).getWords();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (labels == null || labels.size() == 0) {
            view.updateKeyWordsState(true, true, true);
        } else {
            view.updateKeyWordsState(true, false, false);
            // At most 15 labels are shown, so 20 results show the first 15.
            if (labels.size() > 15) {
                view.mLabelTagGroup.setTags(labels.subList(0, 15));
            } else {
                view.mLabelTagGroup.setTags(labels);
            }
        }
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onClick(View view) {

        // The parameter view shadows the presenter's view field inside this method.
        switch (view.getId()) {

            case R.id.btn_edit_left:            //返回
                confirmDiscard();
                break;

            case R.id.btn_edit_tv_right: {
                submitEdits();
            }
            break;

            case R.id.tv_apply_all:             //应用到全部编缉信息
                applyAllEdits();
                break;
        }
    }

    /**
     * Empty fields skip validation but are still put into the event. A non-empty price must be an
     * integer from 10 to 10000 inclusive. Non-integer text shows the same price error.
     */
    private void applyAllEdits() {
        String itemTitle = view.getTitleText();
        String itemPrice = view.getPriceText();
        String itemKeys = view.getKeysText();
        // Category text and code go into the event without any check.
        String itemCategory = view.getCategoryText();
        int itemCategoryCode = view.categoryCode;

        //validate the title
        if (!TextUtil.isEmpty(itemTitle) && !InputValidator.validateName(itemTitle, this, "")) {
            return;
        }

        //validate the keywords
        if (!TextUtil.isEmpty(itemKeys) && !InputValidator.validateKeys(itemKeys, this, "", false)) {
            return;
        }
        if (!TextUtil.isEmpty(itemPrice)) {
            int price;
            try {
                price = Integer.valueOf(itemPrice);
            } catch (NumberFormatException e) {
                ToastUtil.showError(this, getString(R.string.commonpriceinfo));
                return;
            }
            if (price < 10 || price > 10000) {
                ToastUtil.showError(this, getString(R.string.commonpriceinfo));
                return;
            }
        }

        // currentIndex goes along, but the blank tag and type 1 mark this as an apply-to-all event
        // rather than a label tap.
        BatchEditAdapter.BatchEditEvent event = new BatchEditAdapter.BatchEditEvent(currentIndex, "", 1);
        event.setPrice(itemPrice);
        event.setKeys(itemKeys);
        event.setTitle(itemTitle);
        event.setCategory(itemCategory);
        event.setCategoryCode(itemCategoryCode);
        EventBus.getInstance().post(event);
    }

    private void submitEdits() {
        // validateAll also sets each item's state and classification text before checking it, so
        // items before a failing one stay modified.
        if (!validateAll()) {
            return;
        }
        // The list is serialized only after every item has passed validation.
        String picJson = BatchEditService.toJson(picVerifyList);
        Logger.d(BATCH_ACT_TAG, "datas =" + picJson);
        addDisposable(BatchEditService.submit(picJson)
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        // Runs at subscription, before the request: any toast is dismissed and the
                        // loading view is shown.
                        ToastUtil.dismiss();
                        BatchEditActivity.this.showLoading(null);
                    }
                })
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleResponse((String) obj);
                    }

                    public void handleResponse(String result) {
                        hideLoading();
                        Logger.d(BATCH_ACT_TAG, "return_data =" + result);

                        // A null body, or one of 8 characters or fewer, counts as no success:
                        // loading is hidden and the screen stays open without a message.
                        if (null == result || result.length() <= 8) {
                            return;
                        }

                        // On success the list is written back to the local PicVerify table in one
                        // transaction, then RESULT_EDIT_DONE is set and the screen closes.
                        ToastUtil.showSuccess(BatchEditActivity.this, getString(R.string.editsucceedinfos));

                        // update local items.
                        DaoManager.getInstance().getDaoSession().getPicVerifyDao().updateInTx(picVerifyList);

                        setResult(RESULT_EDIT_DONE);
                        finish();
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) {
                        // Any error hides the loading view and shows a fixed failure toast, and
                        // the list stays for another try.
                        hideLoading();
                        ToastUtil.showError(BatchEditActivity.this, "提交失败");
                    }
                }));
    }


    /**
     * Walks the items in order and stops at the first failure. Each message names the item as 作品
     * followed by its 1-based position, so the third item is 作品3.
     */
    private boolean validateAll() {

        for (int i = 0; i < picVerifyList.size(); i++) {
            // The state and classification text are written before the item's checks, so they stay
            // set even when that item fails.
            picVerifyList.get(i).setState("3");

            PicVerify verify = picVerifyList.get(i);
            verify.setClassify_str(BatchEditService.getInstance().getCodeNameMap().get(verify.getPic_classify()));

            if (!InputValidator.validateName(verify.getPic_name(), this, "作品" + (i + 1))) {
                return false;
            }

            if (!InputValidator.validateKeys(verify.getPic_keys(), this, "作品" + (i + 1), true)) {
                return false;
            }

            // Authority is passed to validatePrice, and authority 4 also requires a non-empty tag
            // description without emoji.
            int perm = verify.getAuthority();
            if (!InputValidator.validatePrice(verify.getPic_price(), perm, this, "作品" + (i + 1))) {
                return false;
            }

            if (perm == 4) {
                String tag = verify.getTag_description();
                if (tag == null || tag.length() == 0) {
                    ToastUtil.showError(this, "作品" + (i + 1) + getString(R.string.str_auth_edit_explain));
                    return false;
                }

                if (TextUtil.containsEmoji(tag)) {
                    ToastUtil.showError(this, getString(R.string.str_check_isEmoji, "作品" + (i + 1)));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picVerifyList = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key's ACTION_DOWN is consumed, so back opens the discard dialog instead of
        // finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmDiscard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void confirmDiscard() {
        // The positive button keeps editing. The negative button clears the list, which is the
        // caller's own list object, and returns RESULT_EDIT_DONE, the same code a successful
        // submit uses.
        cancelDialog = new MyDialog.DialogBuilder(this)
                .setTitle(null)
                .setMessage("确认取消提交吗？")
                .setPositiveButton("继续提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                    }
                })
                .setNegativeButton("确认取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                        picVerifyList.clear();
                        setResult(RESULT_EDIT_DONE);
                        finish();
                    }
                })
                .create();
        cancelDialog.show();
    }

    /**
     * Hands the list from launch to the new activity in memory. takePending returns it once and
     * clears the slot, and a later setPending replaces any list not yet taken.
     */
    private enum PendingVerifyHolder {
        INSTANCE;
        private ArrayList<PicVerify> pendingVerifyList;

        public static boolean hasPending() {
            return INSTANCE.pendingVerifyList != null;
        }

        public static void setPending(ArrayList<PicVerify> verifyList) {
            INSTANCE.pendingVerifyList = verifyList;
        }

        public static ArrayList<PicVerify> takePending() {
            ArrayList<PicVerify> hold = INSTANCE.pendingVerifyList;
            INSTANCE.pendingVerifyList = null;

            return hold;
        }

    }

}
