/*
 * Runs the batch edit screen for a list of PicVerify items that a caller hands over through the
 * PendingBatch holder before launching it. The list goes to BatchEditView's adapter. Keyword focus
 * changes come back through onKeyChanged, which fetches suggested labels, and tapping a label
 * posts it on the EventBus tagged with the focused item's index. Submitting validates every item
 * in order, sends one JSON batch and, on an accepted reply, writes the items to the local
 * PicVerify table before finishing with RESULT_SAVED. Back and the left header button both go
 * through the same cancel dialog.
 */
package com.telbelio.app.ahuitu.ui.edit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PicVerifyAdapter;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.model.bean.LabelBean;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.JsonUtils;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TagGroup;

import java.util.ArrayList;
import java.util.List;

public class BatchEditActivity extends ActivityPresenter<BatchEditView> implements View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener, PicVerifyAdapter.OnKeyChangeListener {
    public static final String BATCH_TAG = "batch";
    public static final int REQUEST_CODE_EDIT = 101;
    public static final int RESULT_SAVED = 102;

    /**
     * Holds the very ArrayList the caller passed to start(), because PendingBatch hands over the
     * reference and makes no copy, so edits and the clear() in the cancel dialog also reach the
     * caller's list.
     */
    private ArrayList<PicVerify> pics = new ArrayList<>();
    /**
     * Index of the item whose keyword field last reported a focus change, or -1 before any report;
     * label taps are sent with this index.
     */
    private int focusedIndex = -1;
    private MyDialog confirmDialog;

    /**
     * The list is parked in the static PendingBatch slot before the activity starts instead of
     * travelling in the Intent, so store() must run before startActivityForResult for
     * readArguments to find it.
     */
    public static void start(Activity activity, ArrayList<PicVerify> pics) {
        Intent intent = new Intent(activity, BatchEditActivity.class);
        PendingBatch.store(pics);
        activity.startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    public static void start(Fragment fragment, ArrayList<PicVerify> pics) {
        Intent intent = new Intent(fragment.getActivity(), BatchEditActivity.class);
        PendingBatch.store(pics);
        fragment.startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // take() empties the slot, so the batch is consumed once; if nothing is pending, pics
        // keeps its empty initial list.
        if (PendingBatch.hasPending()) {
            pics = PendingBatch.take();
        }
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The view has to be set up before bindAdapter attaches the adapter to the RecyclerView,
        // and the adapter's disposable exists only after bindAdapter, which is why these three
        // calls run in this order.
        viewDelegate.onViewCreated();
        viewDelegate.bindAdapter(pics, this, this);
        bindSubscription(viewDelegate.adapter.getDisposable());
        viewDelegate.mLabelTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                postTagEvent(tag);
            }
        });
    }

    private void postTagEvent(String tag) {
        // Carries the chosen tag together with the focused item index on the shared EventBus
        // instead of calling the adapter directly; while focusedIndex is still -1 the event
        // carries -1.
        EventBus.getInstance().post(new PicVerifyAdapter.PicEvent(focusedIndex, tag));
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onKeyChanged(String pic_key, int index, boolean isKey) {
        LogUtil.debug("has_focus", isKey + " title =" + pic_key);
        this.focusedIndex = index;
        if (isKey) {
            viewDelegate.setKeyWordsVisible(true);
            if (pic_key == null || pic_key.length() == 0) {
                viewDelegate.showSupportContent(false, true);
            } else {
                viewDelegate.showSupportContent(true, false);
                loadLabels(pic_key);
            }
        } else {
            viewDelegate.setKeyWordsVisible(false);
        }
    }


    private void loadLabels(String pic_key) {
        // Failures are routed through showLabels with an empty string, so network errors and
        // unparsable replies land in the same path that hides the label area.
        bindSubscription(ApiRequests.getKeyOther(pic_key)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showLabels(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLabels("");
                    }
                }));
    }

    private void showLabels(String jsonResult) {
        // Starts as an empty list so that a parse exception leaves words empty rather than null
        // and falls into the no-suggestion branch.
        List<String> words = new ArrayList<>();
        try {
            LabelBean labelBean = JsonUtils.fromJson(jsonResult, LabelBean.class);
            words = labelBean.getWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (words == null || words.size() == 0) {
            viewDelegate.showSupportContent(false, false);
            return;
        }
        // Shows at most 15 suggestions; for example, 20 returned words display only indices 0 to
        // 14 through a subList view.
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
                showCancelDialog();
                break;
            case R.id.btn_edit_tv_right:
                submit();
                break;
        }
    }

    private void submit() {
        // Nothing is sent unless every item passes validation; the first failing item stops the
        // loop.
        if (validateAll()) {
            String json = PicEditApi.buildBatchJson(pics);
            LogUtil.debug(BATCH_TAG, "datas =" + json);
            bindSubscription(PicEditApi.submitBatchEdit(json)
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
                            LogUtil.debug(BATCH_TAG, "return_data =" + t);
                            // Any reply longer than 8 characters counts as success; a shorter or
                            // null reply only hides the loading indicator and leaves the screen
                            // open.
                            if (t != null && t.length() > 8) {
                                ToastUtil.showSuccess(BatchEditActivity.this, getString(R.string.editsucceedinfos));
                                // Writes all edited items to the local table in one transaction
                                // before the caller is told RESULT_SAVED.
                                DaoManager.getInstance().getDaoSession().getPicVerifyDao().updateInTx(pics);
                                BatchEditActivity.this.setResult(RESULT_SAVED);
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors only end the loading state, so the user stays on the screen
                            // and can submit again.
                            hideLoading();
                        }
                    })
            );
        }
    }

    /**
     * Checks each item's title, keywords and price, plus a description for authority type 4, and
     * returns false at the first failure. The last argument to each check is a label built from
     * the 1-based position, so the item at index 0 is labelled with suffix "1".
     */
    private boolean validateAll() {
        for (int i = 0; i < pics.size(); i++) {
            // The state is written before the checks, so items reached before a failing one have
            // already had it set.
            pics.get(i).setState("3");
            PicVerify verify = pics.get(i);
            String title = verify.getPic_name();
            if (!EditInputValidator.validateTitle(title, this, "作品" + (i + 1))) {
                return false;
            }
            String key = verify.getPic_keys();
            if (!EditInputValidator.validateKeywords(key, this, "作品" + (i + 1))) {
                return false;
            }
            int authType = verify.getAuthority();
            String price = verify.getPic_price();
            if (!EditInputValidator.validatePrice(price, authType, this, "作品" + (i + 1))) {
                return false;
            }
            // Authority type 4 additionally needs a non-empty description that contains no emoji;
            // other types skip this check.
            if (authType == 4) {
                String authInfo = verify.getTag_description();
                if (authInfo == null || authInfo.length() == 0) {
                    ToastUtil.showWarning(this, "作品" + (i + 1) + getString(R.string.str_auth_edit_explain));
                    return false;
                }

                if (AssetUtils.containsEmoji(authInfo)) {
                    ToastUtil.showWarning(this, getString(R.string.str_check_isEmoji, "作品" + (i + 1)));
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        pics = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press action of the back key is intercepted, so the cancel dialog opens once
        // per press and the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showCancelDialog() {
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
                        // Empties the shared list before finishing, which also empties the
                        // caller's list; the caller still receives RESULT_SAVED.
                        pics.clear();
                        setResult(RESULT_SAVED);
                        finish();
                    }
                })
                .create();
        confirmDialog.show();
    }

    /**
     * Single-slot handoff between start() and readArguments, kept in the one enum constant so that
     * it lives as long as the process does.
     */
    private enum PendingBatch {
        INSTANCE;

        private ArrayList<PicVerify> pendingList;

        public static boolean hasPending() {
            return INSTANCE.pendingList != null;
        }

        public static void store(ArrayList<PicVerify> pendingList) {
            // Overwrites any earlier list that was stored but never taken.
            INSTANCE.pendingList = pendingList;
        }

        public static ArrayList<PicVerify> take() {
            // Returns the stored list and clears the slot, so a second call returns null until
            // store() runs again.
            final ArrayList<PicVerify> result = INSTANCE.pendingList;
            INSTANCE.pendingList = null;
            return result;
        }
    }
}
