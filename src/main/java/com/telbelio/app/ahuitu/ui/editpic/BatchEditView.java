/*
 * Builds the batch-edit screen: a RecyclerView of pictures whose header holds shared title,
 * keyword, price and category inputs, plus a panel for recommended keywords. initViews must run
 * before the other methods, since it inflates the header and looks up the fields that the getters,
 * watchers and setupAdapter use. The text watchers and the category dialog feed
 * updateApplyAllState, which dims and disables the apply-all button while all four shared inputs
 * are empty. Scrolling the list hides the keyword panel and the soft keyboard and pulls focus off
 * the inputs. An outside caller fills the list through setupAdapter and drives the keyword panel
 * through updateKeyWordsState.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.BatchEditAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.EditTextUtils;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.HorizontalTagGroup;
import com.telbelio.app.ahuitu.widget.dialog.CategoryDialog;
import com.telbelio.app.ahuitu.widget.dialog.listener.OnSelectListener;

import java.util.List;
import java.util.Map;

public class BatchEditView extends BaseView {
    @BindView(R.id.btn_edit_left)
    ImageView mBtnEditLeft;
    @BindView(R.id.btn_edit_tv_right)
    TextView mBtnEditTvRight;
    @BindView(R.id.batch_edit_rv)
    RecyclerView mBatchEditRv;
    @BindView(R.id.label_tag_group)
    HorizontalTagGroup mLabelTagGroup;
    @BindView(R.id.layout_key_word_content)
    LinearLayout mLayoutKeyWordContent;
    @BindView(R.id.layout_key_word_loading)
    LinearLayout mLayoutKeyWordLoading;
    @BindView(R.id.layout_key_words)
    RelativeLayout mLayoutKeyWords;
    @BindView(R.id.tv_key_word_loading)
    TextView mTvKeyWordLoading;
    @BindView(R.id.support_no_tv)
    TextView mSupportNoTv;
    @BindView(R.id.layout_support_content)
    LinearLayout mLayoutSupportContent;
    //当前选中的图片分类类别码
    int categoryCode = -1;
    /**
     * Inflated without a parent in initViews and attached to the adapter as its header, so the
     * shared inputs scroll with the list.
     */
    View headView;
    TextView categoryTv, applyAllTv;
    EditText titleEt, keysEt, priceEt;
    BatchEditAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_edit;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        ViewClickHelper.setClickListeners(activity, mBtnEditLeft, mBtnEditTvRight);
        // Any scroll state change, including the start of a drag, closes the keyword panel and
        // keyboard and moves focus away, so no header input keeps focus while it scrolls out of
        // view.
        mBatchEditRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setKeyWordsVisible(false);
                hideKeyboard();
                clearFocus();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // Null parent here: the header only gets a parent later, when setupAdapter hands it to the
        // adapter.
        headView = LayoutInflater.from(context).inflate(R.layout.layout_batch_edit_head, null);

        Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.np_divider);
        mBatchEditRv.addItemDecoration(new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL, 8, drawable, 0, 0));
        mBatchEditRv.setItemAnimator(new CustomItemAnimator());
        mBatchEditRv.setLayoutManager(new LinearLayoutManager(view.getContext()));

        applyAllTv = (TextView) headView.findViewById(R.id.tv_apply_all);
        priceEt = (EditText) headView.findViewById(R.id.tv_common_price);

        keysEt = (EditText) headView.findViewById(R.id.tv_common_keys);
        titleEt = (EditText) headView.findViewById(R.id.tv_common_title);
        categoryTv = (TextView) headView.findViewById(R.id.tv_common_category);
        // Starts dimmed at alpha 100 of 255, matching the all-empty state that updateApplyAllState
        // sets.
        applyAllTv.getBackground().setAlpha(100);
        // Each of the three watchers rechecks whether all four inputs are empty; since
        // updateApplyAllState only ANDs its flags, the order they are passed in does not change
        // the result.
        priceEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String price = String.valueOf(s);
                String keys = getKeysText();
                String title = getTitleText();
                String category = categoryTv.getText().toString();
                updateApplyAllState(TextUtils.isEmpty(price), TextUtils.isEmpty(keys), TextUtils.isEmpty(title), TextUtils.isEmpty(category));
            }
        });
        keysEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String keys = String.valueOf(s);
                String price = getPriceText();
                String title = getTitleText();
                String category = categoryTv.getText().toString();
                updateApplyAllState(TextUtils.isEmpty(keys), TextUtils.isEmpty(price), TextUtils.isEmpty(title), TextUtils.isEmpty(category));
            }
        });
        titleEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String title = String.valueOf(s);
                String keys = getKeysText();
                String price = getPriceText();
                String category = categoryTv.getText().toString();
                updateApplyAllState(TextUtils.isEmpty(title), TextUtils.isEmpty(keys), TextUtils.isEmpty(price), TextUtils.isEmpty(category));
            }
        });


        categoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category names and the name-to-subcategory map are fetched from the shared
                // BatchEditService each time the dialog opens.
                showCategoryDialog(BatchEditService.getInstance().getCategoryNames(), BatchEditService.getInstance().getCategoryMap());
            }
        });


        /**
         * 解决嵌套滑动冲突问题
         */
        keysEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (v.getId() == R.id.tv_common_keys) {
                    if (EditTextUtils.canScroll((EditText) v)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Each getter trims its input and returns an empty string if initViews has not yet found the
     * view.
     */
    public String getTitleText() {
        if (titleEt != null) {
            return titleEt.getText().toString().trim();
        }
        return "";
    }

    public String getKeysText() {
        if (keysEt != null) {
            return keysEt.getText().toString().trim();
        }
        return "";
    }

    public String getPriceText() {
        if (priceEt != null) {
            return priceEt.getText().toString().trim();
        }
        return "";
    }

    public String getCategoryText() {
        if (categoryTv != null) {
            return categoryTv.getText().toString().trim();
        }
        return "";
    }


    /**
     * The button is clickable at full alpha as soon as any one input is non-empty; for example
     * (true, true, false, true) enables it. Only four true flags dim it to alpha 100 and block
     * clicks.
     */
    public void updateApplyAllState(boolean title, boolean keys, boolean price, boolean category) {
        if (title && keys && price && category) {
            applyAllTv.getBackground().setAlpha(100);
            applyAllTv.setClickable(false);
        } else {
            applyAllTv.getBackground().setAlpha(255);
            applyAllTv.setClickable(true);
        }
    }

    /**
     * Leaves afterTextChanged abstract so each watcher above supplies only that one callback.
     */
    public abstract class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

    /**
     * Only the first call builds the adapter, detaches the header from any previous parent (a View
     * can sit in one parent only), and attaches the listeners and the RecyclerView. Later calls
     * just refresh, and their list and listener arguments are not used.
     */
    public void setupAdapter(List<PicVerify> picVerifyList, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener itemClickListener, BatchEditAdapter.AdapterClickListener clickListener) {
        if (adapter == null) {
            adapter = new BatchEditAdapter(view.getContext(), picVerifyList);
            if (headView.getParent() != null) {
                ((ViewGroup) headView.getParent()).removeView(headView);
            }
            adapter.addHeaderView(headView);
            adapter.setAdapterClickListener(clickListener);
            adapter.setItemListener(itemClickListener);
            adapter.bindRecyclerView(mBatchEditRv);
        }
        adapter.notifyDataChanged();
    }


    /**
     * GONE rather than INVISIBLE, so the hidden panel takes no layout space.
     */
    public void setKeyWordsVisible(boolean visible) {
        mLayoutKeyWords.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    private void showCategoryDialog(String[] category, Map<String, String[]> dataMap) {
        CategoryDialog categoryDialog = new CategoryDialog(getRootView().getContext(), category, dataMap);
        categoryDialog.show();
        categoryDialog.setWindowManager(((Activity) activity).getWindowManager());
        categoryDialog.setOnCategorySelectListener(new OnSelectListener() {
            @Override
            public void onSelect(View v, Object selectData) {
                String[] data = (String[]) selectData;
                // A selection with fewer than two levels is ignored; for example {"A","B"} becomes
                // the text "A>B", which is also the key used to look up categoryCode.
                if (data.length > 1) {
                    String categoryText = data[0] + ">" + data[1];
                    categoryTv.setText(categoryText);
                    categoryCode = BatchEditService.getInstance().getCategoryCode(categoryText);
                    // Passing false for three flags forces the apply-all button on, since a
                    // category is now set.
                    updateApplyAllState(false, false, false, true);
                    LogHelper.Logger.d("data_choose", categoryText + " " + categoryCode);
                }
            }

            @Override
            public void onItemClick(int position, long id, View v) {
            }
        });
    }


    /**
     * The loading flag swaps the content layout for the loading layout, and isSupport swaps the
     * supported content for the not-supported text. isEmpty picks the loading text: a
     * no-recommended-keywords message when true, a fetching-keywords message when false.
     */
    public void updateKeyWordsState(boolean isSupport, boolean isEmpty, boolean isKeyWordLoading) {

        mLayoutKeyWordContent.setVisibility(isKeyWordLoading ? View.GONE : View.VISIBLE);
        mLayoutKeyWordLoading.setVisibility(isKeyWordLoading ? View.VISIBLE : View.GONE);
        mLayoutSupportContent.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        mSupportNoTv.setVisibility(isSupport ? View.GONE : View.VISIBLE);

        if (isEmpty) {
            mTvKeyWordLoading.setText("暂无推荐关键词");
        } else {
            mTvKeyWordLoading.setText("关键词获取中...");
        }
    }

    private void hideKeyboard() {
        // Uses the root view's window token, so the keyboard closes whichever input opened it.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(view.getContext().INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Making the root view focusable in touch mode and requesting focus takes focus from whichever
     * EditText held it; without the touch-mode flag, requestFocus would not succeed while the
     * device is in touch mode.
     */
    public void clearFocus() {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

}
